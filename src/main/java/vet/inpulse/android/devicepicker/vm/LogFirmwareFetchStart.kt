/*
 * Constant log message marking the start of a firmware info fetch.
 */
package vet.inpulse.android.devicepicker.vm

internal object LogFirmwareFetchStart : () -> String {
    override fun invoke(): String {
        return "Try to fetch latest firmware info."
    }
}
