/*
 * No-op zero-argument callback; invoking it has no effect.
 */
package vet.inpulse.android.devicepicker.vm

internal object EmptyDeviceEndConfigAction : () -> Unit {
    override fun invoke() {

    }
}
