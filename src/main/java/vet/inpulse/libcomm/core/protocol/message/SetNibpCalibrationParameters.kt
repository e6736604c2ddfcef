/*
 * Message of type SetNibpCalibrationParameters whose only payload is one Float calibration gain.
 */
package vet.inpulse.libcomm.core.protocol.message

data class SetNibpCalibrationParameters(val calibrationGain: Float) :
    Message(MessageType.SetNibpCalibrationParameters)
