/*
 * Builds the start-failure log text on invocation; a null throwable appears as null.
 */
package vet.inpulse.inmonitor.service

internal class StartAcquisitionFailedLog(
    private val throwable: Throwable?,
) : () -> String {
    override fun invoke(): String = "acquisitionStarter.startAcquisition failed: $throwable"
}
