/*
 * Singleton request with no payload, tagged with the GetSerialNumber type.
 */
package vet.inpulse.libcomm.core.protocol.message

data object GetSerialNumber : Message(MessageType.GetSerialNumber)
