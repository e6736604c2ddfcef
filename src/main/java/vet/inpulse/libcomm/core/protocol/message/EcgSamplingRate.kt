/*
 * Maps ECG sampling rates to one-byte protocol codes and nominal frequencies in hertz. Codes run
 * from 0 to 5 as the rate doubles from 500 to 16000, and unknown codes throw.
 */
package vet.inpulse.libcomm.core.protocol.message

enum class EcgSamplingRate(
    val protocolByte: Byte,
    val nominal: Float
) {
    Hz500(0, 500.0f),
    Hz1000(1, 1000.0f),
    Hz2000(2, 2000.0f),
    Hz4000(3, 4000.0f),
    Hz8000(4, 8000.0f),
    Hz16000(5, 16000.0f);

    companion object {
        fun fromByte(b: Byte): EcgSamplingRate =
            entries.firstOrNull { it.protocolByte == b }
                ?: throw IllegalArgumentException("Invalid EcgSamplingRate value: $b")
    }
}
