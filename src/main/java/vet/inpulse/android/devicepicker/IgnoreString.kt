/*
 * String callback that returns Unit and discards the password it receives.
 */
package vet.inpulse.android.devicepicker

internal object IgnoreString : (String) -> Unit {
    override fun invoke(password: String) = Unit
}
