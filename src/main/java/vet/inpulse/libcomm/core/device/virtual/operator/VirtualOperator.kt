/*
 * Simulates a device inside the process behind the IOOperator byte interface. Bytes the client
 * writes pass through a DecoderSource built from the codec spec. The protocol then deserializes
 * them into a Message, which is queued on clientToDevice. A task on a single-thread executor takes
 * those messages one at a time and hands them to the subclass's processMessage. Replies given to
 * sendMessage wait on deviceToClient until a read serializes them into a framed packet and returns
 * its bytes. Until open succeeds, reads return -1 and writes throw.
 */
package vet.inpulse.libcomm.core.device.virtual.operator

import java.io.EOFException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okio.Buffer
import okio.Timeout
import okio.buffer
import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.log.libcommIoLogModule
import vet.inpulse.libcomm.core.protocol.CodecSpec
import vet.inpulse.libcomm.core.protocol.Protocol
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.packet.DecoderSource
import vet.inpulse.libcomm.core.protocol.packet.EncoderSink
import vet.inpulse.libcomm.core.util.MpscBlockingLinkedQueue
import vet.inpulse.shared.all.log.LoggerInterface
import vet.inpulse.shared.all.log.trace

abstract class VirtualOperator(
    private val protocol: Protocol,
    codecSpec: CodecSpec,
) : IOOperator() {
    private val logger: LoggerInterface = libcommIoLogModule.getLogger(this::class)
    private val opened = AtomicBoolean(false)
    private val clientToDevice = MpscBlockingLinkedQueue<Message>()
    private val deviceToClient = MpscBlockingLinkedQueue<Message>()
    private var eventLoop = Executors.newSingleThreadScheduledExecutor()

    private fun scheduleDeviceTask() {
        if (opened.get()) {
            eventLoop.submit(deviceTask)
        }
    }

    /**
     * Waits at most 1 ms for one client message and then resubmits itself, so the thread is never
     * blocked for long. The chain stops once close clears opened, because scheduleDeviceTask then
     * submits nothing.
     */
    private val deviceTask = Runnable {
        clientToDevice.poll(1L, TimeUnit.MILLISECONDS)?.also {
            processMessage(it, eventLoop)
        }

        scheduleDeviceTask()
    }
    private val decoderBuffer = Buffer()
    private val decoder = DecoderSource(
        decoderBuffer,
        startByte = codecSpec.startByte,
        sizeBytes = codecSpec.sizeBytes,
    ).buffer()
    private val encoderBuffer = Buffer()
    private val encoder = EncoderSink(
        encoderBuffer,
        startByte = codecSpec.startByte,
        sizeBytes = codecSpec.sizeBytes,
    )
    private val bufferedEncoder = encoder.buffer()
    private val protocolInputBuffer = Buffer()

    override fun getInterface(): Interface = Interface.VIRTUAL

    override fun timeout(): Timeout = Timeout.NONE

    override fun close() {
        // Only the call that changes opened from true to false releases the queues and shuts the
        // executor down, so repeated close calls do nothing.
        if (opened.compareAndSet(true, false)) {
            clientToDevice.available.release()
            deviceToClient.available.release()
            eventLoop.shutdown()
        }
    }

    override fun flush() = Unit

    override fun isOpened(): Boolean = opened.get()

    override fun open(): Boolean = if (opened.compareAndSet(false, true)) {
        // A shut-down executor accepts no new tasks, so a reopen after close needs a fresh one.
        if (eventLoop.isShutdown) {
            eventLoop = Executors.newSingleThreadScheduledExecutor()
        }
        eventLoop.submit(deviceTask)
        true
    } else false

    abstract fun processMessage(message: Message, eventLoop: ScheduledExecutorService)

    fun sendMessage(message: Message) {
        // Messages sent while closed are dropped rather than queued.
        if (opened.get()) {
            deviceToClient.offer(message)
        }
    }

    override fun tryToReadFromIO(sink: Buffer, byteCount: Long): Long {
        if (!opened.get()) {
            return -1
        }

        // Each call serializes at most one queued message. Bytes beyond byteCount stay in
        // encoderBuffer and come out first on later reads: a 40-byte packet read with byteCount 16
        // returns 16 bytes and leaves 24. The call returns 0 when nothing is pending.
        val response = deviceToClient.poll()
        logger.trace { "<--- $response" }

        return if (response != null) {
            encoder.startPacket()
            protocol.serialize(response, bufferedEncoder)
            // The buffered sink holds serialized bytes until it is flushed, so it must be flushed
            // before endPacket closes the frame.
            bufferedEncoder.flush()
            encoder.endPacket()
            encoder.flush()

            encoderBuffer.read(sink, byteCount)
        } else if (encoderBuffer.size > 0) {
            encoderBuffer.read(sink, byteCount)
        } else {
            0
        }
    }

    override fun tryToWriteOnIO(source: Buffer, byteCount: Long) {
        if (!opened.get()) {
            throw EOFException("closed")
        }

        // peek leaves source unread, so logging consumes nothing.
        logger.trace { "---> ${source.peek().readByteString()} " }

        source.read(decoderBuffer, byteCount)
        decoder.read(protocolInputBuffer, byteCount)

        val result = protocol.deserialize(protocolInputBuffer)
        // Cleared so leftover bytes from this write cannot prefix the next deserialization.
        protocolInputBuffer.clear()

        logger.trace { "---> $result " }

        result.onSuccess { message ->
            clientToDevice.offer(message)
        }

        // A message that fails to deserialize is only printed and never reaches the device task.
        result.onFailure {
            it.printStackTrace()
        }
    }
}
