package vet.inpulse.libcomm.core.io.engine

import java.io.EOFException
import java.io.IOException

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import kotlin.time.TimeSource

import okio.Buffer
import okio.Sink
import okio.buffer

import kotlinx.atomicfu.atomic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock

import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.libcomm.core.log.LogConfiguration
import vet.inpulse.libcomm.core.protocol.CodecSpec
import vet.inpulse.libcomm.core.protocol.Protocol
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.packet.DecoderSource
import vet.inpulse.libcomm.core.protocol.packet.EncoderSink
import vet.inpulse.libcomm.core.util.timeInterval
import vet.inpulse.shared.all.log.log

import kotlinx.coroutines.channels.Channel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.takeWhile

/**
 * A threaded and coroutine-scoped implementation of the [CommunicationEngine]. Reading, writing and
 * statistics run as separate tasks on dedicated reader and writer dispatchers.
 */
class ThreadedCommunicationEngine(
    val protocol: Protocol,
    val ioOperator: IOOperator,
    codecSpec: CodecSpec,
    val logConfiguration: LogConfiguration = LogConfiguration(),
    val dispatcherBuilder: (name: String) -> ExecutorCoroutineDispatcher
) : CommunicationEngine {

    /*
     * CLEANUP STRATEGY:
     *
     * 'stopFlag' is `true` while the engine is stopped. Any task detecting the need to perform a cleanup
     * attempts the `false -> true` transition, and only the task that wins that transition actually performs
     * the cleanup. This way the cleanup is only run once per start.
     */

    var codecSpec = codecSpec
        set(value) {
            // The new spec is stored before the reader and writer are flagged, so when either
            // rebuilds its codec it reads the new values.
            field = value
            readerNeedsToUpdateCodec.value = true
            writerNeedsToUpdateCodec.value = true
        }

    // Marks whether the reader and writer need to rebuild their codec after 'codecSpec' changed.
    private val readerNeedsToUpdateCodec = atomic(false)
    private val writerNeedsToUpdateCodec = atomic(false)

    /**
     * LOGGING SETTINGS
     */
    private val logger = libcommLogModule.getLogger(ThreadedCommunicationEngine::class)
    private val logIncomingMessages = logConfiguration.engineLogIncomingMessages
    private val logOutgoingMessages = logConfiguration.engineLogOutgoingMessages

    /**
     * Job grouping the reader, writer and statistics tasks; it is cancelled on cleanup.
     */
    private var runningJob: Job? = null

    private val epochCounter = atomic(0L)
    private val stopFlag = atomic(true)

    /*
     * CHANNELS
     */

    private val channelStatusChannel = MutableSharedFlow<ChannelStatus>(0, 4)
    private val channelStatisticsChannel = MutableSharedFlow<ChannelStatistics>(0, 4)

    private val incomingMessageChannel = MutableSharedFlow<EpochMessage>(128, 2048)

    private val outboundMessageChannel = Channel<Message>(128)

    /*
     * METRICS
     */

    // throughput
    internal val bytesReceived = atomic(0L)
    internal val bytesTransmitted = atomic(0L)

    /*
     * COROUTINE THREADING
     */

    /**
     * Dispatchers for the writer and reader threads, created on start and closed on cleanup.
     */
    private var writer: ExecutorCoroutineDispatcher? = null
    private var reader: ExecutorCoroutineDispatcher? = null

    /**
     * Signal that the engine's resources have been cleaned up.
     */
    private val stopSignal = Channel<Unit>()
    override val onStopSignal = stopSignal.onReceive

    /**
     * Reference to the underlying I/O interface.
     */
    override val ioInterface = ioOperator.getInterface()

    override val channelStatusStream: Flow<ChannelStatus>
        get() = channelStatusChannel.asSharedFlow()
    override val incomingMessageStream: Flow<EpochMessage>
        get() = incomingMessageChannel.asSharedFlow()
    val channelStatisticsStream: Flow<ChannelStatistics>
        get() = channelStatisticsChannel.asSharedFlow()

    /**
     * Interceptors to be notified of inbound and outbound traffic.
     */
    private val interceptors = mutableListOf<CommunicationInterceptor>()

    override suspend fun start(scope: CoroutineScope): Boolean {

        // if already running log the state and do nothing
        if (!stopFlag.compareAndSet(true, false)) {
            logger.v { "Engine is already running" }
            return false
        }

        // The result is true only when the I/O operator opened and all three tasks were launched.
        val result = try {

            // Coroutine IO threads
            val writerDispatcher = dispatcherBuilder("Engine-WriterThread")
            writer = writerDispatcher
            val dReader = dispatcherBuilder("Engine-ReaderThread")
            reader = dReader

            // run the startup on the writer thread and wait for its outcome
            scope.async(writerDispatcher) {
                try {

                    // first emit that the engine is connecting
                    channelStatusChannel.emit(ChannelStatus.Connecting)

                    logger.v { "Opening the I/O operator" }

                    // if opening fails the engine reports a disconnection without a cleanup
                    if (!ioOperator.open()) {
                        // On an open failure the engine is marked stopped and its resources are released.
                        if (stopFlag.compareAndSet(false, true)) {
                            cleanupResources()
                        }
                        channelStatusChannel.emit(ChannelStatus.Disconnected)
                        logger.v { "Engine stopped" }
                        return@async false
                    }

                    // create a new job to group the engine tasks
                    val group = Job()
                    runningJob = group

                    // the tasks are launched in the caller's scope on the engine threads
                    scope.launch(dReader + group) { readerTask() }
                    scope.launch(writerDispatcher + group) { writerTask() }
                    scope.launch(writerDispatcher + group) { statisticsTask(100.milliseconds) }

                    // emit the connected state prior to returning
                    channelStatusChannel.emit(ChannelStatus.Connected)

                    logger.v { "Engine started" }
                    return@async true

                } catch (e: Exception) {
                    logger.v { "Engine failed to start: $e" }
                    channelStatusChannel.emit(ChannelStatus.Error(e))
                    if (stopFlag.compareAndSet(false, true)) {
                        cleanupResources()
                    }
                }

                // emit a disconnected event and report that the engine could not be started
                channelStatusChannel.emit(ChannelStatus.Disconnected)
                logger.v { "Engine stopped" }
                false
            }.await()

        } catch (e: Exception) {

            logger.v { "Engine start failed: $e" }

            // only clean up if no other task has already stopped the engine
            if (stopFlag.compareAndSet(false, true)) {
                cleanupResources()
            }

            false
        }

        return result
    }

    override val isRunning: Boolean
        get() = !stopFlag.value

    override suspend fun stop() {
        if (stopFlag.compareAndSet(false, true)) {

            // only the first caller to stop performs the cleanup
            logger.d { "Stopping engine" }
            cleanupResources()

        }
    }

    /**
     * Signals the stop, closes the I/O operator, shuts down the reader and writer dispatchers and
     * cancels the running tasks. Does nothing if the engine never created its writer dispatcher.
     */
    private suspend fun cleanupResources() {

        logger.d { "Cleaning up engine resources" }

        // If start never created the writer dispatcher there is nothing to close or cancel.
        val writerDispatcher = writer ?: return

        try {

            // the cleanup runs on the writer thread
            withContext(writerDispatcher + NonCancellable) {

                logger.d { "Signalling engine stop" }

                // Stop observers are signalled first, before the operator and dispatchers are
                // closed.
                stopSignal.trySend(Unit)

                logger.d { "Closing the I/O operator" }

                if (ioOperator.isOpened()) {

                    logger.v { "I/O operator closing" }

                    ioOperator.close()

                    logger.v { "I/O operator closed" }

                    channelStatusChannel.emit(ChannelStatus.Disconnected)

                } else {
                    logger.v { "I/O operator already closed" }
                }

                // close reader
                reader?.apply {
                    logger.v { "Reader closing" }
                    close()
                    logger.v { "Reader closed" }
                    reader = null
                }

                logger.v { "Writer closing" }
                writerDispatcher.close()
                logger.v { "Writer closed" }
                writer = null

                // Now cancel the engine tasks
                runningJob?.cancel()
            }

        } catch (e: Exception) {
            logger.v { "Engine cleanup failed: $e" }
        }
    }

    internal suspend fun readerTask() {

        var packetReadSource = DecoderSource(
            ioOperator,
            codecSpec.startByte,
            codecSpec.sizeBytes,
            codecSpec.maxReceiveSize
        )

        val readBuffer = Buffer()

        while (!stopFlag.value) {
            try {

                // check if the read source needs to be updated based on the codec
                if (readerNeedsToUpdateCodec.compareAndSet(true, false)) {

                    logger.log { "Reader codec updated" }

                    packetReadSource = DecoderSource(
                        ioOperator,
                        codecSpec.startByte,
                        codecSpec.sizeBytes,
                        codecSpec.maxReceiveSize
                    )

                }

                // read into the buffer
                val read = packetReadSource.read(sink = readBuffer, byteCount = codecSpec.maxReceiveSize)
                // A negative count means the source has no more data; throwing routes this through
                // the catch below, which stops the engine.
                if (read < 0) throw IOException("source is exhausted")

                // add the bytes read including the packet overhead to the aggregate sum
                bytesReceived.addAndGet(read + packetReadSource.bytesOverhead)

                // deserialize the packet
                val result = protocol.deserialize(readBuffer.peek())
                if (result.isSuccess) {

                    val message = result.getOrThrow()

                    if (logIncomingMessages) {
                        logger.log { "Received message: $message" }
                    }

                    // enqueue the message to the incoming message flow
                    incomingMessageChannel.emit(
                        EpochMessage(
                            message = message,
                            epoch = Epoch(
                                epochCounter.value
                            )
                        )
                    )

                    // notify the interceptors of the received bytes
                    synchronized(interceptors) {
                        if (interceptors.size > 0) {
                            // deserialize only peeked at readBuffer, so the full packet body is
                            // still there and this read hands interceptors the same bytes the
                            // protocol decoded.
                            val data = readBuffer.readByteArray()
                            interceptors.forEach {
                                it.onMessageReceived(message.type, data)
                            }
                        }
                    }

                    // clear the buffer for next iteration on success
                    readBuffer.clear()

                } else {

                    result.exceptionOrNull()?.apply {

                        // end of input is not reported as a decoding failure
                        if (this !is EOFException) {
                            logger.t(this) { "Failed to decode packet" }
                        }
                    }

                    // drop the undecodable bytes
                    readBuffer.clear()

                }


            } catch (e: Exception) {
                logger.v { "Reader failed: ${e.message}" }
                logger.v { e.stackTraceToString() }

                // attempt to shutdown the engine, if stop succeeds we are the first
                // thread to detect a fault in the engine
                if (stopFlag.compareAndSet(false, true)) {
                    channelStatusChannel.emit(ChannelStatus.Error(e))
                    cleanupResources()
                }
            }
        }
    }

    internal suspend fun statisticsTask(interval: Duration) {

        var lastReceived = 0.0
        var aggregateReceivedLast = bytesReceived.value
        var aggregateTransmittedLast = bytesTransmitted.value

        // Monotonic marks keep the elapsed times below unaffected by wall-clock changes.
        val startTimestamp = TimeSource.Monotonic.markNow()
        var lastTimestamp = startTimestamp
        val startTimeMillis = Clock.System.now().toEpochMilliseconds()

        // number of samples kept for one second of history
        val resolution = (1_000.0 / interval.inWholeMilliseconds).toInt()
        val history = LongArray(resolution)
        val txHistory = LongArray(resolution)
        var historyIndex = 0

        // ticks at the given interval until the engine stops
        val ticks = timeInterval(interval).takeWhile { !stopFlag.value }

        object : Flow<ChannelStatistics> {
            override suspend fun collect(collector: FlowCollector<ChannelStatistics>) {
                ticks.collect(FlowCollector {
                    val now = TimeSource.Monotonic.markNow()
                    val elapsedSeconds = (now - lastTimestamp).toDouble(DurationUnit.SECONDS)
                    lastTimestamp = now

                    val received = bytesReceived.value
                    val transmitted = bytesTransmitted.value
                    val receivedDelta = received - aggregateReceivedLast
                    val transmittedDelta = transmitted - aggregateTransmittedLast
                    aggregateReceivedLast = received
                    aggregateTransmittedLast = transmitted

                    if (resolution > 0) {
                        history[historyIndex] = receivedDelta
                        txHistory[historyIndex] = transmittedDelta
                        // The index wraps at 'resolution', so the arrays always hold the most
                        // recent 'resolution' deltas.
                        historyIndex = (historyIndex + 1) % resolution
                    }

                    // smoothed inbound rate per second
                    if (elapsedSeconds > 0.0) {
                        // Each tick averages the previous value with the current rate, e.g. 1000
                        // before and 500 bytes in 0.1 s (5000/s) gives 3000.
                        lastReceived = (lastReceived + receivedDelta / elapsedSeconds) / 2.0
                    }

                    collector.emit(
                        ChannelStatistics(
                            totalBytesReceived = received,
                            totalBytesTransmitted = transmitted,
                            recentBytesReceivedPerSecond = history.sum(),
                            recentBytesTransmittedPerSecond = txHistory.sum(),
                            startTime = startTimeMillis,
                            totalTime = now - startTimestamp,
                        )
                    )
                })
            }
        }.collect(
            FlowCollector {
                channelStatisticsChannel.emit(it)
            }
        )
    }

    /**
     * Task that takes the next message from the outbound queue, suspending until one is available,
     * and writes it as a packet to the I/O operator.
     */
    internal suspend fun writerTask() {

        // The operator must also be an okio Sink; this cast sits outside the loop's try, so a
        // failure here ends the writer task without stopping the engine.
        var encoderSink = EncoderSink(
            (ioOperator as Sink).buffer(),
            codecSpec.startByte,
            codecSpec.sizeBytes,
            codecSpec.maxWriteSize
        )
        var packetWriteSink = encoderSink.buffer()

        val buffer = Buffer()

        while(!stopFlag.value) {

            try {

                // check if the write sink needs to be updated based on the codec
                if (writerNeedsToUpdateCodec.compareAndSet(true, false)) {

                    logger.log { "Writer codec updated" }

                    encoderSink = EncoderSink(
                        (ioOperator as Sink).buffer(),
                        codecSpec.startByte,
                        codecSpec.sizeBytes,
                        codecSpec.maxWriteSize
                    )
                    packetWriteSink = encoderSink.buffer()

                }

                // get the next message from the channel, this throws if the channel is closed
                val message = outboundMessageChannel.receive()

                if (logOutgoingMessages) {
                    logger.log { "Sending message: $message" }
                }

                // write to a temporary buffer which is clear'ed after use
                protocol.serialize(message, buffer)

                // start the packet
                encoderSink.startPacket()

                // write to the inner packet write sink
                packetWriteSink.writeAll(buffer.peek())

                // we must flush here so the whole body is in the encoder before the packet is ended
                packetWriteSink.flush()

                // ending the packet wraps the written data and returns the packet size
                val packetByteCount = encoderSink.endPacket()

                // sum the total amount written to the stream
                bytesTransmitted.addAndGet(packetByteCount.toLong())

                // pass all bytes to the underlying I/O operator
                encoderSink.flush()

                // notify the interceptors of the sent bytes
                synchronized(interceptors) {
                    if (interceptors.size > 0) {
                        val out = buffer.readByteArray()
                        interceptors.forEach {
                            it.onMessageSent(message.type, out)
                        }
                    }
                }

                // Cleared so the next serialize starts from an empty buffer.
                buffer.clear()

            } catch (e: Exception) {
                buffer.clear()
                if (!stopFlag.value) {
                    // Failures after the engine has stopped are not logged, since they come from
                    // the shutdown itself.
                    logger.log { "Writer failed: $e" }
                }

                // an IllegalStateException cause stops the engine, if this task is the first to stop it
                if (e.cause is IllegalStateException && stopFlag.compareAndSet(false, true))
                {
                    logger.v { "Writer stopped" }
                    channelStatusChannel.emit(ChannelStatus.Error(e))
                    cleanupResources()
                }
            }
        }
    }

    override suspend fun enqueueMessage(message: Message): Epoch {
        // The epoch is raised before the message can leave, so that a quick answer is stamped with it.
        val epoch = Epoch(
            epochCounter.incrementAndGet()
        )
        outboundMessageChannel.send(message)
        return epoch
    }

    override fun addInterceptor(communicationInterceptor: CommunicationInterceptor) {
        synchronized(interceptors) {
            interceptors.add(communicationInterceptor)
        }
    }

    override fun removeInterceptor(communicationInterceptor: CommunicationInterceptor) {
        synchronized(interceptors) {
            interceptors.remove(communicationInterceptor)
        }
    }

    /**
     * This is built from the same counter that stamps each incoming EpochMessage.
     */
    override val currentEpoch: Epoch
        get() = Epoch(
            value = epochCounter.value
        )

}
