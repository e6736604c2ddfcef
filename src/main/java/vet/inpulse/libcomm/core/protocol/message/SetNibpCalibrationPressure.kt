/*
 * Message of type SetNibpCalibrationPressure whose only payload is one pressure value held as a
 * Short.
 */
package vet.inpulse.libcomm.core.protocol.message

data class SetNibpCalibrationPressure(val pressure: Short) :
    Message(MessageType.SetNibpCalibrationPressure)
