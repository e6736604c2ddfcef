/*
 * Formats a debug line ending with the last NIBP measurement string, built only when invoked.
 */
package vet.inpulse.inmonitor.service

data class NibpDebugMessage(val lastNibpMeasurementString: String) : () -> String {
    override fun invoke(): String =
        " HANDLE NEW HANDLE NEW SET LAST NIBP SET LAST NIBP SET LAST NIBP $lastNibpMeasurementString"
}
