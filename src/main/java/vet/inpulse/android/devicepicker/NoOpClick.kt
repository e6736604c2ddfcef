/*
 * Click callback that returns Unit and has no effect.
 */
package vet.inpulse.android.devicepicker

private object NoOpClick : () -> Unit {
    override fun invoke() = Unit
}
