package vet.inpulse.libcomm.core.protocol

import okio.BufferedSink
import okio.BufferedSource
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.MessageType

/**
 * Encodes messages into packet payloads and decodes them back: the payload is an opcode byte,
 * then the message's fields. [mapMessageTypeToByte] gives each supported type its opcode.
 */
abstract class Protocol {
    /** Reads one message; failures come back as Result.failure. */
    abstract fun deserialize(source: BufferedSource): Result<Message>

    /** Writes one message; throws ProtocolSerializationException when it can't. */
    abstract fun serialize(message: Message, sink: BufferedSink)

    /** The opcode of [type], or null when this protocol can't send it. */
    abstract fun mapMessageTypeToByte(type: MessageType): Byte?

    /** The opcode as 0..255, or 0xFF for a type without one. */
    protected fun MessageType.byteForType(): Int = mapMessageTypeToByte(this)?.toInt()?.and(0xFF) ?: 0xFF

    /** The type whose opcode is this byte; throws ProtocolParseException for an unknown opcode. */
    protected fun Byte.typeForByte(): MessageType = MessageType.entries.firstOrNull { mapMessageTypeToByte(it) == this }
        ?: throw ProtocolParseException("Unknown opcode: $this")
}

class ProtocolParseException(message: String) : Exception(message)

class ProtocolSerializationException(message: String, cause: Throwable? = null) : Exception(message, cause)

internal fun getNotEnoughBytesException(type: MessageType, bytesNeeded: Long, tag: String) =
    ProtocolParseException("$tag: not enough bytes for $type, $bytesNeeded needed.")

internal fun getUnsupportedMessageParsing(opcode: Byte, tag: String) =
    ProtocolParseException("$tag: parsing of opcode $opcode is not supported.")

internal fun throwUnsupportedMessageSerialization(message: Message, tag: String): Nothing =
    throw ProtocolSerializationException("$tag: serializing $message is not supported.")
