/*
 * Carries the NIBP calibration gain as a float.
 */
package vet.inpulse.libcomm.core.protocol.message

data class NibpCalibrationParameters(val calibrationGain: Float) : Message(MessageType.NibpCalibrationParameters)
