/*
 * Builds a log line, only when invoked, reporting an activity request code and its result code
 * between blank lines.
 */
package vet.inpulse.inmonitor.profiles

private class ActivityResultMessage(private val requestCode: Int, private val resultCode: Int) : () -> String {
    override fun invoke(): String {
        return "\n\nGOT $requestCode RESULT $resultCode\n\n"
    }
}
