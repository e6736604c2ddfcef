/*
 * Builds, only when invoked, the handleStartAcquisitionSuccess log line with controller, record id
 * and recording flag; a null record id prints as null.
 */
package vet.inpulse.inmonitor.service

import java.util.UUID

import vet.inpulse.core.acquisition.AcquisitionController

internal class HandleStartSuccessLog(
    private val controller: AcquisitionController,
    private val recordId: UUID?,
    private val wasRecording: Boolean,
) : () -> String {
    override fun invoke(): String = "handleStartAcquisitionSuccess(): ctrl $controller  recordId: $recordId   wasRecording: $wasRecording"
}
