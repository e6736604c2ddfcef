/*
 * Lists device buttons with their bit in a ButtonPress bitfield; ON_OFF is bit 0.
 */
package vet.inpulse.libcomm.core.device.data

enum class DeviceButton(val bit: Int) {
    ON_OFF(1 shl 0),
}
