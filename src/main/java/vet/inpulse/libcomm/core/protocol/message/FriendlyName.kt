/*
 * Message tagged FriendlyName that carries a single friendly name string.
 */
package vet.inpulse.libcomm.core.protocol.message

data class FriendlyName(val friendlyName: String) : Message(MessageType.FriendlyName)
