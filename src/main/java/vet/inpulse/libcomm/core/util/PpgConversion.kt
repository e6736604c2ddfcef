package vet.inpulse.libcomm.core.util

/** Feedback resistance of the PPG front end's first stage, in ohms, for gains G1 = 1..7. */
private val ppgFeedbackResistorsOhms = doubleArrayOf(500e3, 250e3, 100e3, 50e3, 25e3, 10e3, 1e6)

/** Second-stage gain for G2 = 0..4. */
private val ppgStage2Gains = doubleArrayOf(1.0, 1.5, 2.0, 3.0, 4.0)

/** Volts per count of the front end's signed 22-bit ADC (full scale ±1.2 V). */
private const val PPG_VOLTS_PER_COUNT = 1.2 / (1 shl 21)

/**
 * The photodiode current in microamperes that the LED gives, from the raw reading with the LED on
 * and the ambient-light reading, at gains [g1] and [g2].
 */
fun convertPpgRawVoltageToCurrent(raw: Int, ambientRaw: Int, g1: Int, g2: Int): Float {
    val volts = (raw - ambientRaw) * PPG_VOLTS_PER_COUNT
    return (volts / (2 * ppgFeedbackResistorsOhms[g1 - 1]) / ppgStage2Gains[g2] * 1e6).toFloat()
}
