/*
 * Index byte tagging a waveform's parameter; fromByteOrNull returns null for unlisted bytes such
 * as 6 or 11.
 */
package vet.inpulse.libcomm.core.protocol.capno

enum class DataParameterIndex(val byte: Byte) {
    CO2_STATUS(1),
    ETCO2_X10(2),
    RESPIRATION_RATE(3),
    INSPIRED_CO2_X10(4),
    BREATH_DETECTED(5),
    HARDWARE_STATUS(7),
    O2_STATUS(8),
    FiO2(9),
    FeO2(10);

    companion object {
        fun fromByteOrNull(byte: Byte): DataParameterIndex? = entries.firstOrNull { it.byte == byte }
    }
}
