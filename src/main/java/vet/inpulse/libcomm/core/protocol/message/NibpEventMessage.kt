/*
 * Carries a single NibpEvent as a message tagged MessageType.NibpEvent.
 */
package vet.inpulse.libcomm.core.protocol.message

import vet.inpulse.libcomm.core.device.data.NibpEvent

data class NibpEventMessage(val event: NibpEvent) : Message(MessageType.NibpEvent)
