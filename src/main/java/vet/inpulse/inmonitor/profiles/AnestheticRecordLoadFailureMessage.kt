/*
 * Builds log text for a failed anesthetic record load, reading the controller's record id at the
 * moment it is invoked.
 */
package vet.inpulse.inmonitor.profiles

private class AnestheticRecordLoadFailureMessage(private val controller: RecordEditController) : () -> String {
    override fun invoke(): String {
        return "failed to load anesthetic record: ${controller.recordId}"
    }
}
