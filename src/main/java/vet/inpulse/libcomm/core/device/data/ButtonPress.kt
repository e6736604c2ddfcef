/*
 * Wraps a raw button bitfield; onOff is true whenever the ON_OFF bit is set.
 */
package vet.inpulse.libcomm.core.device.data

@JvmInline
value class ButtonPress(val raw: Int) {
    val onOff get() = (raw and DeviceButton.ON_OFF.bit) > 0
}
