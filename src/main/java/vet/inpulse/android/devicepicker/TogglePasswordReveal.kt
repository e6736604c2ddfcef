/*
 * Click callback that flips a shared Boolean state, so true becomes false and false becomes true.
 */
package vet.inpulse.android.devicepicker

import androidx.compose.runtime.MutableState

private class TogglePasswordReveal(
    private val isPasswordRevealed: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isPasswordRevealed.value = !isPasswordRevealed.value
    }
}
