/*
 * Log message, built on invocation, reporting three validation flags: whether the MAC matches,
 * whether the device might be a dongle, and overall validity.
 */
package vet.inpulse.libcomm.core.locator

internal class ValidatorLog(
    private val macMatches: Boolean,
    private val mightBeDongle: Boolean,
    private val valid: Boolean,
) : () -> String {
    override fun invoke(): String {
        return "macMatches: $macMatches, mightBeDongle: $mightBeDongle, valid: $valid"
    }
}
