/*
 * Supplies fixed log text reporting that a record save failed.
 */
package vet.inpulse.inmonitor.profiles

private object FabSaveFailureMessage : () -> String {
    override fun invoke(): String {
        return "Failed to save record"
    }
}
