/*
 * Maps ECG gain settings between a one-byte protocol code and a gain factor. Both lookups throw
 * IllegalArgumentException when no entry matches.
 */
package vet.inpulse.libcomm.core.protocol.message

enum class EcgGain(
    val byteValue: Byte,
    val gainValue: Int
) {
    Gain1(0, 1),
    Gain2(1, 2),
    Gain3(2, 3),
    Gain4(3, 4),
    Gain6(4, 6),
    Gain8(5, 8),
    Gain12(6, 12);

    companion object {
        fun fromByte(b: Byte): EcgGain =
            entries.firstOrNull { it.byteValue == b }
                ?: throw IllegalArgumentException("Invalid EcgGain value with byte: $b")

        /**
         * For example, fromGain(6) returns Gain6 (byte 4), while fromGain(5) throws.
         */
        fun fromGain(g: Int): EcgGain =
            entries.firstOrNull { it.gainValue == g }
                ?: throw IllegalArgumentException("Invalid EcgGain value with gain: $g")
    }
}
