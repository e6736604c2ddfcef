/*
 * Maps each PPG sampling rate to its protocol byte and its nominal rate as a Float.
 */
package vet.inpulse.libcomm.core.protocol.message

enum class PpgSamplingRate(
    val protocolByte: Byte,
    val nominal: Float
) {
    Hz250(0x01, 250.0F),
    Hz500(0x02, 500.0F);

    companion object {
        fun fromByte(b: Byte): PpgSamplingRate {
            // Searches the entries in order; any byte other than 0x01 or 0x02 throws
            // IllegalArgumentException.
            return entries.find { it.protocolByte == b }
                ?: throw IllegalArgumentException("Invalid PpgSamplingRate value: $b")
        }
    }
}
