/*
 * Builds log text for a failed record deletion, naming the controller's record id when invoked.
 */
package vet.inpulse.inmonitor.profiles

private class DeleteRecordFailureMessage(private val controller: RecordEditController) : () -> String {
    override fun invoke(): String {
        return "failed to delete record ${controller.recordId}"
    }
}
