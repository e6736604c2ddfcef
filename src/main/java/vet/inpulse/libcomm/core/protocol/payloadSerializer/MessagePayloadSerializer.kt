package vet.inpulse.libcomm.core.protocol.payloadSerializer

import okio.BufferedSink
import okio.BufferedSource

/** Reads and writes the payload of one kind of message, the part after its opcode. */
interface MessagePayloadSerializer<T> {
    fun deserializePayload(source: BufferedSource): T

    fun serializePayload(sink: BufferedSink, message: T)
}
