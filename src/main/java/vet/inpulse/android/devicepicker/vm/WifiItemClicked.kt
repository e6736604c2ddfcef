/*
 * Serves as a click callback whose invocation does nothing at all.
 */
package vet.inpulse.android.devicepicker.vm

internal object WifiItemClicked : () -> Unit {
    override fun invoke() {
    }
}
