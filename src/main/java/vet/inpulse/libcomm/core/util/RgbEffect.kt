/*
 * Maps LED effects to byte codes, and fromByte maps bytes back to effects.
 */
package vet.inpulse.libcomm.core.util

enum class RgbEffect(val effectByte: Byte) {
    STATIC(0),
    BREATHE(1),
    BLINK(2),
    ;

    companion object {

        fun fromByte(byte: Byte): RgbEffect {
            return when (byte) {
                STATIC.effectByte -> STATIC
                BREATHE.effectByte -> BREATHE
                BLINK.effectByte -> BLINK
                else -> STATIC
            }
        }
    }
}
