/*
 * Converts ADC counts linearly with one precomputed scale, so voltageToAdc undoes adcToMilliVolts
 * up to rounding.
 */
package vet.inpulse.libcomm.core.device.module.hardware

import kotlin.math.roundToInt

/**
 * ADS129x front ends: signed 24-bit counts, full scale ±[referenceVoltageVolts] / [multiplexerGain]
 * at 2^23 - 1 counts.
 */
class Ads129xCalculator(
    referenceVoltageVolts: Float,
    multiplexerGain: Int,
) : AdsCalculator {
    /**
     * For example, with 2.4 V and gain 6: 2400 / 6 / 8388607 ≈ 0.0000477 mV per count, so 8388607
     * counts read 400 mV.
     */
    private val milliVoltsPerCount = referenceVoltageVolts * 1000.0 / multiplexerGain / ADC_MAX

    override fun adcToMilliVolts(adcDigitalValue: Int): Float = (adcDigitalValue * milliVoltsPerCount).toFloat()

    override fun voltageToAdc(voltageInMilliVolts: Float): Int = (voltageInMilliVolts / milliVoltsPerCount).roundToInt()

    companion object {
        const val ADC_MAX = 8388607.0
    }
}
