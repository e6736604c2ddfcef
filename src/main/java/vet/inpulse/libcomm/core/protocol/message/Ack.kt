/*
 * Ack message that records which MessageType it acknowledges.
 */
package vet.inpulse.libcomm.core.protocol.message

data class Ack(
    val ackedMessage: MessageType,
) : Message(MessageType.Ack)
