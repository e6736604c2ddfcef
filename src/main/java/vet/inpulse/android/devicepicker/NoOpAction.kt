/*
 * No-argument callback that returns Unit and has no effect.
 */
package vet.inpulse.android.devicepicker

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
