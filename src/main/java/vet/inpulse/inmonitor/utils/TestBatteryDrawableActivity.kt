/*
 * Test screen for a battery drawable. The plus and minus buttons move an integer level by one,
 * pass it to the image with setImageLevel and show it as text. A third button flips the image's
 * activated state.
 */
package vet.inpulse.inmonitor.utils

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import vet.inpulse.inmonitor.databinding.BatteryTestBinding

class TestBatteryDrawableActivity : AppCompatActivity() {
    lateinit var binding: BatteryTestBinding

    /**
     * Starts at 0 and is the only source of the image level. Clicks change it by exactly one in
     * either direction.
     */
    var level: Int = 0

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BatteryTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.plus.setOnClickListener {
            level++
            binding.batteryTest.setImageLevel(level)
            binding.currentLevel.text = level.toString()
        }
        binding.minus.setOnClickListener {
            level--
            binding.batteryTest.setImageLevel(level)
            binding.currentLevel.text = level.toString()
        }
        binding.active.setOnClickListener {
            binding.batteryTest.isActivated = !binding.batteryTest.isActivated
            // The label is chosen after the flip, so it shows the new state.
            binding.active.text = if (binding.batteryTest.isActivated) "Active" else "Not Active"
        }
    }
}
