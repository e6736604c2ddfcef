package vet.inpulse.libcomm.core.protocol

import okio.BufferedSink
import okio.BufferedSource
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.MessageType

/**
 * Placeholder for the legacy wire format of the InMonitor Basic and the first BpScan, whose three flags follow
 * the firmware (above 11). That format is not in the tree and can't be told from its callers (see README):
 * every message is refused, so such a device can be found but not spoken to.
 */
class MonitorBasicProtocol(
    val samplesPerPacket: Int = 4,
    val newerFirmware1: Boolean = false,
    val newerFirmware2: Boolean = false,
    val newerFirmware3: Boolean = false,
) : Protocol() {
    override fun deserialize(source: BufferedSource): Result<Message> =
        Result.failure(ProtocolParseException("MonitorBasicProtocol: legacy wire format not available"))

    override fun serialize(message: Message, sink: BufferedSink) = throwUnsupportedMessageSerialization(message, "MonitorBasicProtocol")

    override fun mapMessageTypeToByte(type: MessageType): Byte? = null
}
