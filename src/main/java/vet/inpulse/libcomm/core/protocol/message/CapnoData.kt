/*
 * Batches a list of RespironicsPacket values, possibly empty, into one message.
 */
package vet.inpulse.libcomm.core.protocol.message

import vet.inpulse.libcomm.core.protocol.capno.RespironicsPacket

data class CapnoData(
    val data: List<RespironicsPacket>
) : Message(MessageType.CapnoData)
