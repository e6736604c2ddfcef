/*
 * Copies intercepted received and sent messages into two separate sinks as records of a 4-byte
 * big-endian size followed by the payload. Each direction can be limited to a set of message
 * types, and by default the leading command byte is dropped. Writes are buffered, so close must be
 * called to flush them; it does not close the sinks.
 */
package vet.inpulse.libcomm.core.util

import java.io.Closeable
import okio.BufferedSink
import okio.Sink
import okio.buffer
import vet.inpulse.libcomm.core.io.engine.CommunicationInterceptor
import vet.inpulse.libcomm.core.protocol.message.MessageType

class CommunicationStreamSaver(
    receivedOutput: Sink,
    sentOutput: Sink,
    private val filterReceived: Boolean = true,
    private val receivedFilter: Set<MessageType> = emptySet(),
    private val filterSent: Boolean = true,
    private val sentFilter: Set<MessageType> = emptySet(),
    private val skipCmdByte: Boolean = true
) : CommunicationInterceptor, Closeable {
    private val receivedOutputBuffer: BufferedSink = receivedOutput.buffer()
    private val sentOutputBuffer: BufferedSink = sentOutput.buffer()

    override fun close() {
        receivedOutputBuffer.flush()
        sentOutputBuffer.flush()
    }

    override fun onMessageReceived(messageType: MessageType, data: ByteArray) {
        val cmdByteOffset = if (skipCmdByte) 1 else 0

        // When the command byte is skipped, a message of one byte or less has no payload, so it is
        // dropped before filtering.
        if (skipCmdByte && data.size <= 1) return
        val size = data.size - if (skipCmdByte) 1 else 0
        // If filterReceived is true and the set is left empty, nothing is written.
        if (!filterReceived || receivedFilter.contains(messageType)) {
            receivedOutputBuffer.writeInt(size)
            receivedOutputBuffer.write(data, offset = cmdByteOffset, byteCount = size)
        }
    }

    override fun onMessageSent(messageType: MessageType, data: ByteArray) {
        val cmdByteOffset = if (skipCmdByte) 1 else 0

        if (skipCmdByte && data.size <= 1) return
        // For example, a 5-byte message with skipCmdByte true is written as size 4 followed by
        // bytes 1 to 4.
        val size = data.size - if (skipCmdByte) 1 else 0

        if (!filterSent || sentFilter.contains(messageType)) {
            sentOutputBuffer.writeInt(size)
            sentOutputBuffer.write(data, offset = cmdByteOffset, byteCount = size)
        }
    }
}
