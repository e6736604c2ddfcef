/*
 * Ping and its Pong reply, both without fields.
 */
package vet.inpulse.libcomm.core.protocol.message

data object Ping : Message(MessageType.Ping)

data object Pong : Message(MessageType.Pong)
