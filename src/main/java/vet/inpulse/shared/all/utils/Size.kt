/*
 * Width and height pair where omitting height yields a square.
 */
package vet.inpulse.shared.all.utils

data class Size(val width: Double, val height: Double = width) {
    constructor (width: Float, height: Float = width) : this(width.toDouble(), height.toDouble())
}
