/*
 * Fixed log text for a failed save before the events screen opens.
 */
package vet.inpulse.inmonitor.profiles

internal object EventsSaveFailureMessage : () -> String {
    override fun invoke(): String {
        return "failed to save record"
    }
}
