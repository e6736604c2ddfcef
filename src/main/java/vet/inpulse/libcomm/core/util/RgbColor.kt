/*
 * Holds an RGB colour as three unsigned bytes, each from 0 to 255, plus named presets.
 */
package vet.inpulse.libcomm.core.util

data class RgbColor(
    val r: UByte,
    val g: UByte,
    val b: UByte,
) {
    companion object {
        val BLACK = RgbColor(0u, 0u, 0u)
        val WHITE = RgbColor(255u, 255u, 255u)
        val RED = RgbColor(255u, 0u, 0u)
        val GREEN = RgbColor(0u, 255u, 0u)
        val BLUE = RgbColor(0u, 0u, 255u)
        val YELLOW = RgbColor(255u, 255u, 0u)
        val CYAN = RgbColor(0u, 255u, 255u)
        val MAGENTA = RgbColor(255u, 0u, 255u)

        /**
         * Lists the eight presets above in declaration order, where every channel is either 0 or
         * 255.
         */
        val compatibleColors = listOf(BLACK, WHITE, RED, GREEN, BLUE, YELLOW, CYAN, MAGENTA)
    }
}
