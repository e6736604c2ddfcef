/*
 * Pairs each sleep mode with its byte code, 0 through 2.
 */
package vet.inpulse.libcomm.core.protocol.capno

enum class SleepMode(val byte: Byte) {
    Normal(0),
    MaintainHeaters(1),
    PowerSaving(2)
}
