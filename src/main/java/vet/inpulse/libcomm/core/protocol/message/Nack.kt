package vet.inpulse.libcomm.core.protocol.message

/** Holds the type being refused. */
data class Nack(val nackedMessage: MessageType) : Message(MessageType.Nack)
