/*
 * Wraps one packet of temperature samples as a TempData message.
 */
package vet.inpulse.libcomm.core.protocol.message

data class TempDataMessage(val data: ModulePacket<TempModuleSample>) : Message(MessageType.TempData)
