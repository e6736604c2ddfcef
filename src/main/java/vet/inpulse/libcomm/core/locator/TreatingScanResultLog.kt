/*
 * Log message, built on invocation, showing the scan result the collector is currently handling.
 */
package vet.inpulse.libcomm.core.locator

internal class TreatingScanResultLog(
    private val scanResult: ScanResult,
) : () -> String {
    override fun invoke(): String {
        return "treating scanResult: $scanResult"
    }
}
