/*
 * Dismiss callback that returns Unit and has no effect.
 */
package vet.inpulse.android.devicepicker

private object NoOpDismiss : () -> Unit {
    override fun invoke() = Unit
}
