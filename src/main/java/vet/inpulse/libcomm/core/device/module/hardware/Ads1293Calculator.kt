/*
 * Converts between 24-bit ADC codes and millivolts, with half of ADC_MAX standing for zero volts
 * and a full span of 2·vRef/3.5 volts.
 */
package vet.inpulse.libcomm.core.device.module.hardware

import kotlin.math.roundToInt

internal class Ads1293Calculator(
    vRef: Float,
    val gain: Int
): AdsCalculator {

    companion object {
        const val ADC_MAX = 1.5925248E7

    }

    private val vRefTerm: Double = 2 * vRef / 3.5
    private val vRefTermInv: Double = 3.5 / (2 * vRef)

    override fun adcToMilliVolts(adcDigitalValue: Int): Float {
        // Only the low 24 bits count, so any upper or sign bits are dropped before scaling.
        return (((adcDigitalValue and 0x00ffffff) / ADC_MAX - 0.5) * vRefTerm).toFloat() * 1000
    }

    override fun voltageToAdc(voltageInMilliVolts: Float): Int {
        // Inverse of adcToMilliVolts: 0 mV gives ADC_MAX/2, or 7962624.
        return ((vRefTermInv * (voltageInMilliVolts / 1000) + 0.5) * ADC_MAX).roundToInt()
    }

}
