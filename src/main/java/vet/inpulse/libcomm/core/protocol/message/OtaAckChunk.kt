/*
 * Acknowledges the chunk with the given sequence number, with a flag for success.
 */
package vet.inpulse.libcomm.core.protocol.message

data class OtaAckChunk(val sequenceNumber: Int, val success: Boolean) : Message(type = MessageType.OtaAckChunk)
