/*
 * Logs the controller, record id and recording flag through a lazily built message, then hands all
 * four arguments unchanged to handleStartAcquisitionSuccess.
 */
package vet.inpulse.inmonitor.service

import java.util.UUID

import vet.inpulse.core.acquisition.AcquisitionController
import vet.inpulse.libcomm.core.device.types.Device

internal suspend fun MonitorAcquisitionService.handleStartSuccess(
    controller: AcquisitionController,
    device: Device,
    recordId: UUID?,
    wasRecording: Boolean,
) {
    logger.d(HandleStartSuccessLog(controller, recordId, wasRecording))
    handleStartAcquisitionSuccess(controller, device, recordId, wasRecording)
}
