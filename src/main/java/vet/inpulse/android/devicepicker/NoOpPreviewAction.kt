/*
 * Preview action callback that returns Unit and has no effect.
 */
package vet.inpulse.android.devicepicker

internal object NoOpPreviewAction : () -> Unit {
    override fun invoke() = Unit
}
