/*
 * Message tagged FirmwareVersion, carrying a hardware byte and an integer firmware version.
 */
package vet.inpulse.libcomm.core.protocol.message

data class FirmwareVersion(val hardwareByte: Byte, val firmwareVersion: Int) :
	Message(MessageType.FirmwareVersion)
