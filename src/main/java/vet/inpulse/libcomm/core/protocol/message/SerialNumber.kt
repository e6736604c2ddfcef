/*
 * Message of type SerialNumber whose only payload is one serial number string.
 */
package vet.inpulse.libcomm.core.protocol.message

data class SerialNumber(
    val serialNumber: String,
)  : Message(MessageType.SerialNumber)
