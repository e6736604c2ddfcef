/*
 * Shows an NIBP history chart filled with ten random readings, so the chart view can be checked on
 * its own screen.
 */
package vet.inpulse.inmonitor.utils

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlin.random.Random
import vet.inpulse.android.customviews.NibpHistoryChart
import vet.inpulse.inmonitor.databinding.ActivityNibpHistoryTestBinding

class NibpHistoryViewTestActivity : AppCompatActivity() {
    private val TAG = "NibpHistoryViewTestActivity"
    private val random = Random(System.currentTimeMillis())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityNibpHistoryTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Systolic falls in [110, 140), diastolic in [90, 105) and mean in [70, 100). Each receive
        // time is now plus up to 29,999 ms, so the times come in no set order.
        val data = generateSequence {
            NibpHistoryChart.NibpPressures(
                sys = 110 + random.nextFloat() * 30,
                dia = 90 + random.nextFloat() * 15,
                map = 70 + random.nextFloat() * 30,
                timeRcv = (System.currentTimeMillis() + random.nextLong(0, 30000)),
            )
        }.take(10).toList()
        binding.nibpHistory.setDataTest(data)
    }
}
