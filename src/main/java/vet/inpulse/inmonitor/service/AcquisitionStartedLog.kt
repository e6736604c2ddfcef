/*
 * Builds, only when invoked, a success message for acquisition start that includes the
 * controller's text.
 */
package vet.inpulse.inmonitor.service

import vet.inpulse.core.acquisition.AcquisitionController

internal class AcquisitionStartedLog(
    private val controller: AcquisitionController,
) : () -> String {
    override fun invoke(): String = "acquisitionStarter.startAcquisition success! Controller: $controller"
}
