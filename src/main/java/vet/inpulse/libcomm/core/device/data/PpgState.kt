/*
 * Holds mutable red and infrared PPG gain and LED settings, an ambient DAC value and a sample
 * status. It is serializable with kotlinx.serialization and can check every setting against fixed
 * ranges.
 */
package vet.inpulse.libcomm.core.device.data

import kotlinx.serialization.Serializable

@Serializable
data class PpgState(
    var gainRed1: Int,
    var gainRed2: Int,
    var ledRed: Int,
    var gainIR1: Int,
    var gainIR2: Int,
    var ledIR: Int,
    var ambdac: Int,
    var status: PpgSampleStatus = PpgSampleStatus.NONE,
) {
    /**
     * True only when each gain, LED and ambdac value is within its range, and status is ignored;
     * for example, gainIR2 = 5 fails because G2 allows 0..4.
     */
    fun valid(): Boolean =
        (gainRed1 in VALID_G1_RANGE && gainRed2 in VALID_G2_RANGE &&
                gainIR1 in VALID_G1_RANGE && gainIR2 in VALID_G2_RANGE &&
                ambdac in VALID_AMBDAC_RANGE &&
                ledRed in VALID_LED_RANGE && ledIR in VALID_LED_RANGE)

    companion object {
        const val DEFAULT_G1 = 1
        const val DEFAULT_G2 = 0

        val VALID_G1_RANGE = 1..7
        val VALID_G2_RANGE = 0..4
        val VALID_AMBDAC_RANGE = 0..10
        val VALID_LED_RANGE = 0..255

        @JvmStatic
        fun create(): PpgState {
            // The all-zero result fails valid(), because G1 gains of 0 lie outside 1..7.
            return PpgState(0,0,0, 0,0,0,0)
        }
    }
}
