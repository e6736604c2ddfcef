/*
 * Carries PpgCalibrationParameters in a message typed PpgStartCalibration.
 */
package vet.inpulse.libcomm.core.protocol.message

import vet.inpulse.libcomm.core.device.data.PpgCalibrationParameters

data class PpgStartCalibration(
    val params: PpgCalibrationParameters
): Message(MessageType.PpgStartCalibration)
