package vet.inpulse.libcomm.core.protocol

import okio.BufferedSink
import okio.BufferedSource
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.MessageType

/**
 * Placeholder for the legacy wire format of the first InCardio, InCardio CS and Agile devices (ECG samples per
 * packet, ECG channels). That format is not in the tree and can't be told from its callers (see README):
 * every message is refused, so such a device can be found but not spoken to.
 */
class InCardioProtocol(val samplesPerPacket: Int, val channels: Int) : Protocol() {
    override fun deserialize(source: BufferedSource): Result<Message> =
        Result.failure(ProtocolParseException("InCardioProtocol: legacy wire format not available"))

    override fun serialize(message: Message, sink: BufferedSink) = throwUnsupportedMessageSerialization(message, "InCardioProtocol")

    override fun mapMessageTypeToByte(type: MessageType): Byte? = null
}
