/*
 * Feeds synthetic signals with known answers through the signal-processing code. A simulated ECG
 * passes through a filter chain into the online beat detector. A deflating cuff with oscillations
 * goes to SimpleNibpCalculator, and red and infrared PPG go to Spo2Calculator. Each signal is
 * built from closed formulas, so the expected rates, pressures and saturation follow from its
 * parameters and are checked within tolerances.
 */
package vet.inpulse.core.signalprocessing

import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.pow
import kotlin.math.sin
import med.inpulse.signal_processing.filters.BaselineFilter
import med.inpulse.signal_processing.filters.CombinedFilter
import med.inpulse.signal_processing.filters.IIRType
import med.inpulse.signal_processing.filters.SimpleFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.core.signalprocessing.ecg.online_detector.OnlineEcgDetector
import vet.inpulse.core.signalprocessing.ecg.online_detector.SpeciesForOnlineDetector
import vet.inpulse.core.signalprocessing.math_utils.iir
import vet.inpulse.core.signalprocessing.nibp.SimpleNibpCalculator

class SignalProcessingTest {

    /** 120 bpm ECG with T waves, baseline wander and 50 Hz mains, through the online ECG filters. */
    @Test
    fun ecgFilteringAndOnlineDetectionGiveTheHeartRate() {
        val fs = 500
        // A baseline filter, a 50 Hz notch and a 40 Hz low pass, one for each disturbance added to
        // the signal below.
        val filter = CombinedFilter(fs).apply {
            add(BaselineFilter(fs, 0.7f), IIRType.BASELINE)
            add(SimpleFilter(fs, iir.Notch(50, fs, 10)), IIRType.SIMPLE)
            add(SimpleFilter(fs, iir.Butter(2, 40f, 0f, fs, IIRType.LOW_PASS)), IIRType.LOW_PASS)
        }
        val beats = ArrayList<Int>()
        OnlineEcgDetector(SpeciesForOnlineDetector.DOG, fs).use { detector ->
            for (i in 0 until 20 * fs) {
                val t = i.toDouble() / fs
                // The phase within a 0.5 s beat, giving 120 beats per minute.
                val inBeat = t % 0.5
                // An R spike at 0.1 s and a wider T wave at 0.35 s in each beat, plus 0.3 Hz
                // wander and 50 Hz mains interference.
                val ecg = exp(-((inBeat - 0.1) / 0.01).pow(2)) + 0.3 * exp(-((inBeat - 0.35) / 0.04).pow(2)) +
                    0.5 * sin(2 * PI * 0.3 * t) + 0.2 * sin(2 * PI * 50 * t)
                // A sample's index is recorded whenever addSample reports a beat.
                if (detector.addSample(filter.filterData(ecg.toFloat()))) beats += i
            }
        }
        val intervals = beats.zipWithNext { a, b -> b - a }
        // 20 s at two beats a second would give 40 beats; the range accepts 34 to 37 of them.
        assertTrue(beats.size in 34..37)
        // One beat is 0.5 s × 500 Hz = 250 samples, and each interval may be off by 5.
        assertTrue(intervals.all { it in 245..255 })
    }

    /** Cuff deflating at 6 mmHg/s with 2 Hz oscillations largest at 90 mmHg. */
    @Test
    fun nibpOscillometryGivesThePressuresAndThePulse() {
        val fs = 600
        /** Deflating at 6 mmHg/s from 180 down to [floor], where the cuff stays. */
        fun cuff(floor: Float) = (0 until 26 * fs).map { i ->
            val t = i.toFloat() / fs
            // The cuff holds 180 for the first second, then drops 6 mmHg/s. With floor 0 it
            // reaches 30 by 26 s; with floor 85 it stops falling after about 16.8 s.
            val pressure = if (t < 1) 180f else maxOf(180f - 6 * (t - 1), floor)
            // The 2 Hz oscillation, 120 per minute, peaks at 90 mmHg. Its envelope there is 1,
            // about exp(-(20/30)²) ≈ 0.64 at 110 and exp(-(10/30)²) ≈ 0.89 at 80.
            pressure + 3 * exp(-((pressure - 90) / 30).pow(2)) * sin(2 * PI.toFloat() * 2 * t)
        }
        val result = SimpleNibpCalculator(fs).calculateResult(cuff(0f), fs, 1L)
        assertTrue(result.toString(), result is NibpCalculatorOutput.Success)
        with(result as NibpCalculatorOutput.Success) {
            assertEquals(110.0, systolicPressure.mmHg.toDouble(), 4.0)
            assertEquals(90.0, meanPressure.mmHg.toDouble(), 3.0)
            assertEquals(80.0, diastolicPressure.mmHg.toDouble(), 4.0)
            assertEquals(120.0, pulsePerMinute!!.value.toDouble(), 3.0)
        }
        // A flat 100 mmHg with no oscillation, given a rate of 0, yields a failure rather than
        // pressures.
        assertTrue(SimpleNibpCalculator(fs).calculateResult(List(20 * fs) { 100f }, 0, 2L) is NibpCalculatorOutput.Failed)
        // Stopping above the diastolic threshold (80) leaves no diastolic to report
        assertTrue(SimpleNibpCalculator(fs).calculateResult(cuff(85f), fs, 3L) is NibpCalculatorOutput.Failed)
    }

    /** Red pulsing 0.6 times as deeply as infrared: R = 0.6, so SpO2 = 110 - 25 R = 95. */
    @Test
    fun spo2FromRedAndInfraredPpg() {
        val fs = 100
        val calculator = Spo2Calculator(fs)
        val baseline = BaselineFilter(fs, 0.5f)
        val values = (0 until 20 * fs).mapNotNull { i ->
            val pulse = 0.5 + 0.5 * sin(2 * PI * 1.5 * i / fs)
            // Red swings 0.012 of its level and infrared 0.02, so R = 0.012 / 0.02 = 0.6.
            val red = -(40_000 * (1 + 0.012 * pulse)).toFloat()
            val infrared = -(60_000 * (1 + 0.02 * pulse)).toFloat()
            // Only calls that return a value are kept, one per detected peak.
            calculator.addSampleToDetectPeak(red, infrared, baseline.filterData(infrared))
        }
        // 20 s at 1.5 Hz gives 30 pulses, and 20 to 29 readings are accepted.
        assertTrue(values.size in 20..29)
        assertEquals(95, values.last().saturation)
        // The infrared swing is 1200 on a mean level of 60 600, about 1.98 percent.
        assertEquals(1.98f, values.last().perfusionIndex, 0.05f)
    }
}
