/*
 * Builds, on invocation, the start-recording log text naming the controller, which may be null.
 */
package vet.inpulse.inmonitor.service

import vet.inpulse.core.acquisition.AcquisitionController

internal class StartRecordingLog(
    private val controller: AcquisitionController?,
) : () -> String {
    override fun invoke(): String = "start recording streams from device using acquisitionController $controller"
}
