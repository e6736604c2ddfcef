/*
 * Maps colour transitions to byte codes, and fromByte reverses the mapping.
 */
package vet.inpulse.libcomm.core.util

enum class RgbTransition(val transitionByte: Byte) {
    NONE(0),
    FADE(1),
    ;

    companion object {

        /**
         * An unrecognised byte, such as 7, decodes to NONE.
         */
        fun fromByte(byte: Byte): RgbTransition {
            return when (byte) {
                NONE.transitionByte -> NONE
                FADE.transitionByte -> FADE
                else -> NONE
            }
        }
    }
}
