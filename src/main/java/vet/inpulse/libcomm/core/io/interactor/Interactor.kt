/*
 * Sends messages through a CommunicationEngine and watches its incoming message stream for
 * replies, keeping only messages whose epoch is at or after a chosen epoch. The filtering flows
 * run under whileStopNotSignaled with the engine's stop signal. For request and response, the
 * message is sent and the first matching reply is taken, with retries inside one overall timeout.
 * Each measured round-trip latency feeds a rolling mean and standard deviation, which is published
 * as a StateFlow. Timeouts come back as a failed Result rather than being thrown.
 */
package vet.inpulse.libcomm.core.io.interactor

import java.util.concurrent.CancellationException
import kotlin.time.TimeSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import vet.inpulse.libcomm.core.io.engine.CommunicationEngine
import vet.inpulse.libcomm.core.io.engine.Epoch
import vet.inpulse.libcomm.core.io.engine.EpochMessage
import vet.inpulse.libcomm.core.io.engine.whileStopNotSignaled
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.libcomm.core.protocol.message.Ack
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.Nack
import vet.inpulse.libcomm.core.util.RollingMeanStdDev
import vet.inpulse.shared.all.log.log

open class Interactor(
    val engine: CommunicationEngine
) {
    /**
     * Concurrent sendAndWaitForResponse calls can add samples at the same time, and mean, stdDev
     * and size must be read as one consistent snapshot, so both steps happen under this lock.
     */
    private val latencyLock = Any()
    private val latencyStatsCalculator = RollingMeanStdDev()

    /**
     * Holds zeros with size 0 until the first response is measured.
     */
    private val _latencyStatistics = MutableStateFlow(LatencyStatistics(0.0, 0.0, 0))
    val latencyStatistics = _latencyStatistics.asStateFlow()

    /**
     * The default epoch is evaluated on each call, so it is the engine's epoch when filter is
     * called, not when the flow is collected; messages from older epochs are dropped.
     */
    fun filter(
        epoch: Epoch = engine.currentEpoch,
        predicate: suspend (Message) -> Boolean
    ): Flow<EpochMessage> {
        return engine.incomingMessageStream
            .whileStopNotSignaled(engine.onStopSignal)
            .filter { it.epoch >= epoch && predicate(it.message) }
    }

    /**
     * The cast in map cannot fail, because the filter has already checked the message against the
     * reified T.
     */
    inline fun <reified T : Message> filter(epoch: Epoch = engine.currentEpoch): Flow<T> {
        return engine.incomingMessageStream
            .whileStopNotSignaled(engine.onStopSignal)
            .filter { it.epoch >= epoch && it.message is T }
            .map { (it.message as T) }
    }

    /**
     * The message is sent inside channelFlow, so it is sent again on every collection of the
     * returned flow, and replies from before that send's epoch are excluded.
     */
    fun sendAndFilter(
        message: Message,
        predicate: suspend (Message) -> Boolean
    ): Flow<EpochMessage> = channelFlow {
        // The qualifier is needed because a bare send here would be ProducerScope.send, which
        // emits into the channel instead of sending the message.
        val epoch = this@Interactor.send(message)
        engine.incomingMessageStream
            .whileStopNotSignaled(engine.onStopSignal)
            .filter { it.epoch >= epoch && predicate(it.message) }
            .collect { send(it) }
    }

    companion object {
        const val DEFAULT_TIMEOUT = 1000L
        const val DEFAULT_RETRIES = 1L
        private val logger = libcommLogModule.getLogger(Interactor::class)

        /**
         * The returned error handler wraps any error in an InteractionError that carries the
         * message that was sent, logs it, and rethrows it.
         */
        fun defaultOnErrorResume(originalMessage: Message): suspend FlowCollector<*>.(Throwable) -> Unit =
            { error ->
                throw InteractionError(originalMessage, error).also {
                    logger.log { "throwing error $it" }
                }
            }
    }

    suspend fun send(message: Message): Epoch {
        return engine.enqueueMessage(message)
    }

    suspend fun sendAndCheckAckOrNack(
        message: Message,
        retries: Long = DEFAULT_RETRIES,
        timeoutMillis: Long = DEFAULT_TIMEOUT
    ): Result<Boolean> {
        // A matching Ack gives true and a matching Nack gives false; a timeout gives a failed
        // Result.
        return sendAndCheckAckOrNackWithEpoch(message, retries, timeoutMillis).map { it.message is Ack }
    }

    suspend fun sendAndCheckAckOrNackWithEpoch(
        message: Message,
        retries: Long = DEFAULT_RETRIES,
        timeoutMillis: Long = DEFAULT_TIMEOUT
    ): Result<EpochMessage> {
        val messageTypeToCheck = message.type
        // Only an Ack or Nack naming this message's type counts, so acknowledgements for other
        // messages in flight are ignored.
        return sendAndWaitForResponse(message, { (it is Ack && it.ackedMessage == messageTypeToCheck)|| (it is Nack && it.nackedMessage == messageTypeToCheck) }, retries, timeoutMillis)
    }

    suspend fun sendAndWaitForResponse(
        message: Message,
        predicate: suspend (Message) -> Boolean,
        retries: Long = DEFAULT_RETRIES,
        timeoutMillis: Long = DEFAULT_TIMEOUT
    ): Result<EpochMessage> = try {
        // The outer timeout caps the whole exchange. For example, timeoutMillis 1000 with retries
        // 1 gives two attempts of 500 ms; with retries 2, integer division gives three attempts of
        // 333 ms.
        withTimeout(timeoutMillis) {
            // The total timeout is split evenly between the first attempt and each retry
            val attemptTimeout = timeoutMillis / (retries + 1)
            var sentTime = TimeSource.Monotonic.markNow()
            var response: EpochMessage? = null
            var attempt = 0
            while (attempt <= retries) {
                response = withTimeoutOrNull(attemptTimeout) {
                    // The mark is reset at the start of each attempt, so latency covers only the
                    // attempt that succeeded.
                    sentTime = TimeSource.Monotonic.markNow()
                    // Each attempt collects a new flow, which sends the message again; first()
                    // stops collection at the first match.
                    sendAndFilter(message, predicate).first()
                }
                if (response != null) {
                    break
                }
                attempt++
                if (attempt <= retries) {
                    logger.log { "Retrying to send message $message" }
                }
            }
            if (response == null) {
                throw CancellationException("""Timed out waiting for response of $message. 
                            | Retried $attempt times. 
                            | Total timeout: $timeoutMillis
                        """.trimMargin())
            }

            // Whole microseconds divided by 1000.0 give fractional milliseconds, so 1234 µs
            // becomes 1.234.
            val latency = sentTime.elapsedNow().inWholeMicroseconds / 1000.0
            logger.log { "latency: $latency" }
            synchronized(latencyLock) {
                latencyStatsCalculator.addData(latency)

                latencyStatsCalculator.run {
                    val stats = LatencyStatistics(this.mean, this.stdDev, this.size)
                    logger.v { "stats: $stats" }
                    _latencyStatistics.value = stats
                }
            }

            Result.success(response)
        }
    } catch (e: Exception) {
        // Timeouts, including the exception thrown when no attempt got a response, come back as a
        // failed Result instead of propagating; cancellation of the caller still propagates.
        currentCoroutineContext().ensureActive()
        Result.failure(e)
    }

    /**
     * Matches the first reply of type Response and returns it already cast.
     */
    suspend inline fun <reified Response : Message> sendAndWaitForResponseOf(
        message: Message,
        retries: Long = DEFAULT_RETRIES,
        timeoutMillis: Long = DEFAULT_TIMEOUT
    ) = sendAndWaitForResponse(message, {
        it is Response
    }, retries, timeoutMillis)
        .map { it.message as Response }
}
