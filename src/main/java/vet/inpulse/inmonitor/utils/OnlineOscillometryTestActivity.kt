/*
 * Feeds a 1 Hz sine wave into the online oscillometry view. A main-thread handler chain runs every
 * 100 ms, fills a 100-sample buffer from the shared phase, logs the sample total about once a
 * second, then posts itself again. An Rx pipeline draws from the same phase in 10-sample chunks on
 * a 100 ms interval. The reset button clears the view, and onDestroy cancels pending posts and Rx
 * work.
 */
package vet.inpulse.inmonitor.utils

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.sin
import org.koin.core.component.KoinComponent
import vet.inpulse.android.customviews.OnlineOscillometryView
import vet.inpulse.android.utils.appLogModule
import vet.inpulse.inmonitor.databinding.OnlineOscillometryTestBinding
import vet.inpulse.shared.all.log.LoggerInterface

class OnlineOscillometryTestActivity : AppCompatActivity(), KoinComponent {

    private lateinit var binding: OnlineOscillometryTestBinding

    private val logger: LoggerInterface = appLogModule.getLogger(OnlineOscillometryTestActivity::class)

    private val handler = Handler(Looper.getMainLooper())
    var count = 0
    var phase = 0.0
    /**
     * Each sample advances the phase by 2π·1·0.001 ≈ 0.00628 rad, so one full cycle takes 1000
     * samples.
     */
    private val dt = 0.001
    private val freq = 1
    private val twoPi = 2 * Math.PI

    private val buffer = FloatArray(100)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OnlineOscillometryTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.reset.setOnClickListener {
            binding.oscillometryView.clearData()
        }
        postRunnable()
    }

    private fun postRunnable() {
        // Once the activity is finishing, the chain stops scheduling new work.
        if (isFinishing) {
            return
        }
        // One 100-sample batch per roughly 100 ms gives a nominal rate near 1000 samples per
        // second, or one cycle per second.
        handler.postDelayed({ generateData() }, 100)
    }

    var t1 = System.currentTimeMillis()
    private fun generateData() {
        for (i in buffer.indices) {
            buffer[i] = sin(phase).toFloat()
            phase += freq * twoPi * dt
            // Wrapping keeps the phase in [0, 2π), so it does not grow without bound. One
            // subtraction is enough because each step is far smaller than 2π.
            if (phase >= twoPi) {
                phase -= twoPi
            }
        }

        count += buffer.size
        val now = System.currentTimeMillis()
        // Once at least 1000 ms have passed, the total is logged and reset, for example about 1000
        // after ten ticks.
        if (now - t1 >= 1000) {
            t1 = now
            logger.d { "Added $count samples." }
            count = 0
        }
        binding.oscillometryView.addAll(buffer)

        // Posting again at the end is what turns each one-shot post into a repeating chain.
        postRunnable()
    }

    private fun setupObs() {
        val oneSec =
            Observable.fromCallable {
                val data = FloatArray(10)
                for (i in data.indices) {
                    data[i] = sin(phase).toFloat()
                    phase += freq * twoPi * dt
                    if (phase >= twoPi) {
                        phase -= twoPi
                    }
                }
                data
            }.repeat()

        Observable
            .interval(100, TimeUnit.MILLISECONDS)
            .zipWith(oneSec) { _, data ->
                data
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.oscillometryView.addAll(it)
            }
            .disposeTo(disposables)
    }

    var disposables = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        binding.unbind()
        // Ends the Rx subscription. The handler loop ends by removing its pending callbacks above.
        disposables.clear()
    }
}
