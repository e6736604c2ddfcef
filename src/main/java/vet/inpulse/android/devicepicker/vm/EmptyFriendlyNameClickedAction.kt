/*
 * No-op zero-argument callback; invoking it has no effect.
 */
package vet.inpulse.android.devicepicker.vm

internal object EmptyFriendlyNameClickedAction : () -> Unit {
    override fun invoke() {}
}
