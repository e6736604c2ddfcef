/*
 * Pairs each zero-gas option with the byte stored for it.
 */
package vet.inpulse.libcomm.core.protocol.capno

enum class ZeroGas(val byte: Byte) {
    N2(0),
    Ambient(1)
}
