/*
 * Fixed log text for a failed save before the editor closes.
 */
package vet.inpulse.inmonitor.profiles

internal object ViewsSaveFailureMessage : () -> String {
    override fun invoke(): String {
        return "failed to save record"
    }
}
