/*
 * Temperature rate codes with nominal Hz; fromByte throws IllegalArgumentException for bytes other
 * than 0x01 and 0x02.
 */
package vet.inpulse.libcomm.core.protocol.message

enum class TempSamplingRate(val value: Byte, val nominal: Float) {
    Hz1(0x01, 1.0f),
    Hz10(0x02, 10.0f);

    companion object {
        fun fromByte(b: Byte): TempSamplingRate = entries.firstOrNull { it.value == b }
            ?: throw IllegalArgumentException("Invalid TempSamplingRate value: $b")
    }
}
