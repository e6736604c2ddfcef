/*
 * Fixed log text for a failed save before the drugs screen opens.
 */
package vet.inpulse.inmonitor.profiles

internal object DrugsSaveFailureMessage : () -> String {
    override fun invoke(): String {
        return "failed to save record"
    }
}
