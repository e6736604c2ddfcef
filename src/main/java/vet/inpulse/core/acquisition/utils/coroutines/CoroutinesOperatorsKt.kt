package vet.inpulse.core.acquisition.utils.coroutines

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import vet.inpulse.core.acquisition.acquisitionLogModule
import vet.inpulse.libcomm.core.util.timeInterval

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.channels.produce

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flow

import kotlinx.coroutines.selects.select

@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Flow<T>.collectAsChannel(scope: CoroutineScope): ReceiveChannel<T> =
    scope.produce {
        // The produce channel is rendezvous, so the flow is collected only as fast as values are
        // received; the channel closes when the flow ends.
        collect { value -> send(value) }
    }

suspend inline fun <T> Flow<T>.collectBatched(
    size: Int,
    crossinline action: suspend (List<T>) -> Unit,
) {
    require(size > 0) {
        "size must be positive. Current given is $size"
    }
    val batchBuffer = ArrayList<T>(size + 1)
    try {
        collect { value ->
            batchBuffer.add(value)
            if (batchBuffer.size >= size) {
                // The batch is copied before the buffer is cleared, because action may keep the
                // list.
                val batch = batchBuffer.toList()
                batchBuffer.clear()
                action(batch)
            }
        }
    } finally {
        if (batchBuffer.isNotEmpty()) {
            // The remainder is delivered even when collection is cancelled or fails;
            // NonCancellable lets a suspending action still run during cancellation. Here action
            // gets the buffer itself, not a copy.
            withContext(NonCancellable) {
                action(batchBuffer)
            }
        }
    }
}

/**
 * This acts as the normal flow.chunked on timeWindow because it produces a ticker for it that
 * overlaps the duration it calls the `action` param on a given batch accumulated by the `this`
 * source in that time it has.
 * - [interval] is the time the ticker that will trigger the batching will be emitting.
 * - [startDelay] used when want to start the ticker with a delay
 * - [size] is the batch max size.
 * - [triggerOnBuffer] ensures that items already in the buffer by the time the ticker ticks will be
 * also part of the batch. If false, it only batches on completion.
 * - [treatElementsAfterCancel] an option to drain out the queued batches if there are
 * any after completion. If false, it loses all the slow batches if any.
 */
@OptIn(ExperimentalCoroutinesApi::class)
suspend fun <T> Flow<T>.collectBatched(
    interval: Duration,
    size: Int,
    startDelay: Duration = interval,
    triggerOnBuffer: Boolean = false,
    treatElementsAfterCancel: Boolean = false,
    timeSource: TimeSource.WithComparableMarks = TimeSource.Monotonic,
    action: suspend (List<T>) -> Unit,
) {
    coroutineScope {
        val intervalChannel = timeInterval(interval, startDelay, timeSource).collectAsChannel(this)
        val thisChannel = this@collectBatched.collectAsChannel(this)
        val batches = Channel<List<T>>(Channel.BUFFERED)
        launch {
            val currentBuffer = ArrayList<T>(size)
            try {
                while (isActive && !thisChannel.isClosedForReceive) {
                    select<Unit> {
                        // Catching lets a closed source end the loop through the loop condition
                        // instead of throwing from select.
                        thisChannel.onReceiveCatching { result ->
                            result.getOrNull()?.let { currentBuffer.add(it) }
                            if (currentBuffer.size >= size) {
                                batches.send(currentBuffer.toList())
                                currentBuffer.clear()
                            }
                        }
                        intervalChannel.onReceive {
                            if (triggerOnBuffer) {
                                // take what is already waiting in the source before closing the batch
                                while (currentBuffer.size < size) {
                                    // tryReceive never suspends, so this stops as soon as the
                                    // source has nothing ready or the batch is full.
                                    currentBuffer.add(thisChannel.tryReceive().getOrNull() ?: break)
                                }
                            }
                            if (currentBuffer.isNotEmpty()) {
                                batches.send(currentBuffer.toList())
                                currentBuffer.clear()
                            }
                        }
                    }
                }
                if (currentBuffer.isNotEmpty()) {
                    batches.send(currentBuffer.toList())
                }
            } finally {
                // The ticker never completes, so without this cancel coroutineScope would not
                // return. Closing batches lets the consumer loop below end.
                intervalChannel.cancel()
                batches.close()
            }
        }
        try {
            while (isActive && !batches.isClosedForReceive) {
                try {
                    action(batches.receive())
                } catch (e: Exception) {
                    // a failed receive or batch is skipped; the loop condition decides whether to go on
                }
            }
        } finally {
            // Batches still queued when the loop ends are handed to action here instead of being
            // dropped.
            if (treatElementsAfterCancel) {
                withContext(NonCancellable) {
                    batches.consume {
                        for (batch in this) {
                            action(batch)
                        }
                    }
                }
            }
        }
    }
}

inline fun <T, R> Flow<T>.deltas(batch: Int = 2, crossinline op: (T, T) -> R): Flow<R> {
    /**
     * This is used to skip values in order to move the next iteration to the correct FIRST index.
     * Ex: |-----------> for 0..2
     *         |-------> for 1..3
     */
    val skip = batch - 1
    // With batch 2 and skip 1 the windows slide by one value, so 1, 4, 9 yields op(1, 4) and op(4,
    // 9).
    return reduceBatchedEmitter<T, R>(batch, skip) { values ->
        emit(op(values.first(), values.last()))
    }
}

fun Flow<Int>.deltasInt(): Flow<Int> =
    deltas { previous, current -> current - previous }

fun Flow<Long>.deltasLong(): Flow<Long> =
    deltas { previous, current -> current - previous }

/**
 * The function will only pass every [skip] value to the collector
 */
@OptIn(FlowPreview::class)
fun <T> Flow<T>.downSampling(skip: Int): Flow<T> =
    flow {
        var index = 0
        collect { value ->
            if (index == 0) {
                emit(value)
            }
            // skip must not be zero, or this throws ArithmeticException. With skip 3, the 1st, 4th
            // and 7th values pass.
            index = (index + 1) % skip
        }
    }

@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Flow<T>.flowControl(
    sampleFrequency: StateFlow<Number>,
    bufferSize: Int,
    timeFrame: Duration = 16.666.milliseconds,
    /**
     * Used to configure the percentage for what change should the buffer should be
     * considered bigger or smaller.
     *
     * If k is the base buffer size (given by [bufferSize]) and P is the given percentage
     * (given by [frequencyChangeBufferSizePercentage] param) then we have
     * - the top buffer threshold will be: k * (1 + P/100)
     * - the bottom buffer threshold will be: k * (1 - P/100)
     */
    frequencyChangeBufferSizePercentage: Float = 30f,
    timeSource: TimeSource.WithComparableMarks = TimeSource.Monotonic,
): Flow<T> {
    require(timeFrame.isPositive()) { "timeFrame should be positive ($timeFrame)" }

    val logger = acquisitionLogModule.getLogger("FlowControl")

    return channelFlow {
        fun calculateNumberOfEmissionsPerTick(
            timeFrame: Duration,
            sampleFrequency: Float,
        ) = (timeFrame.toDouble(DurationUnit.SECONDS) * sampleFrequency).toFloat()

        val originalChannel = collectAsChannel(this)
        val timer =
            timeInterval(timeFrame, timeSource = timeSource).collectAsChannel(this)
        val sampleFrequencyChannel = sampleFrequency.collectAsChannel(this)

        val outputChannel = ConcurrentLinkedQueue<T>()
        var hasBackPressure = false
        // With bufferSize 100 and 30 percent the top is 130 and the bottom 70; toInt truncates any
        // fraction.
        val maxBufferSize = (bufferSize * (1 + frequencyChangeBufferSizePercentage / 100f)).toInt()
        val minBufferSize = (bufferSize * (1 - frequencyChangeBufferSizePercentage / 100f)).toInt()
        logger.d { "Buffer thresholds: top = $maxBufferSize, bottom = $minBufferSize" }
        var sampleSizePerFrame =
            calculateNumberOfEmissionsPerTick(timeFrame, sampleFrequency.value.toFloat())
        var missedRoundCounter = 0f

        try {
            while (isActive && !originalChannel.isClosedForReceive) {
                select<Unit> {
                    originalChannel.onReceiveCatching { result ->
                        result.getOrNull()?.let { outputChannel.add(it) }
                    }
                    timer.onReceive {
                        val queuedSize = outputChannel.size
                        // Two thresholds give hysteresis: between them the previous back pressure
                        // state is kept, so it does not flip on every tick.
                        if (queuedSize > maxBufferSize) {
                            hasBackPressure = true
                        } else if (queuedSize < minBufferSize) {
                            hasBackPressure = false
                        }
                        // under back pressure the emissions grow with the queued amount
                        val emissions =
                            if (hasBackPressure) {
                                // Under back pressure the rate scales with the backlog: with
                                // 4.1665 per tick, 150 queued and bufferSize 100, this gives about
                                // 6.25 emissions for the tick.
                                sampleSizePerFrame * queuedSize / bufferSize + missedRoundCounter
                            } else {
                                sampleSizePerFrame + missedRoundCounter
                            }
                        val emissionCount = emissions.toInt()
                        // The fractional part carries over to the next tick, so 250 Hz at 16.666
                        // ms (4.1665 per tick) sends 4 values per tick and an extra one about
                        // every sixth tick.
                        missedRoundCounter = emissions - emissionCount
                        for (index in 0 until emissionCount) {
                            val value = outputChannel.poll() ?: break
                            send(value)
                        }
                    }
                    sampleFrequencyChannel.onReceive { frequency ->
                        sampleSizePerFrame =
                            calculateNumberOfEmissionsPerTick(timeFrame, frequency.toFloat())
                    }
                }
            }
            // values still queued when the source ends are sent without pacing
            while (true) {
                send(outputChannel.poll() ?: break)
            }
        } finally {
            // The ticker and the other helper producers never finish on their own, and channelFlow
            // waits for its children, so they are cancelled here.
            channel.close()
            timer.cancel()
            originalChannel.cancel()
            sampleFrequencyChannel.cancel()
        }
    }
}

suspend inline fun <T> ProducerScope<Flow<T>>.obtainNewChannel(): Channel<T> {
    val newChannel = Channel<T>()
    // The inner flow comes from consumeAsFlow, so it can be collected only once; the unbuffered
    // channel makes each sent value wait until that flow receives it.
    send(newChannel.consumeAsFlow())
    return newChannel
}

/**
 * This is used to skip values in order to move the next iteration to the correct FIRST index.
 * Ex: |-----------> for 0..2
 *         |-------> for 1..3
 */
@OptIn(FlowPreview::class)
fun <T, R> Flow<T>.reduceBatched(
    size: Int,
    skip: Int = size,
    transform: (Iterable<T>) -> R,
): Flow<R> {
    return reduceBatchedEmitter<T, R>(size, skip) { values ->
        emit(transform(values))
    }
}

inline fun <T, R> Flow<T>.reduceBatchedEmitter(
    size: Int,
    skip: Int = size,
    crossinline transform: suspend FlowCollector<R>.(Iterable<T>) -> Unit,
): Flow<R> {
    // skip 0 is allowed; the buffer is then never shortened and transform sees every value
    // collected so far.
    require(skip in 0..size) { "skip value must in 0..size. Current given is $skip (size = $size)" }
    require(size > 0) { "size must be positive. Current given is $size" }
    return flow {
        val buffer = ArrayDeque<T>(size + 1)
        val skipValues: () -> Unit =
            if (skip == size) {
                { buffer.clear() }
            } else {
                { repeat(skip) { buffer.removeFirst() } }
            }
        collect { value ->
            buffer.addLast(value)
            if (buffer.size >= size) {
                // transform receives the live deque, which is changed as soon as it returns, so it
                // must not keep a reference to it.
                transform(buffer)
                skipValues()
            }
        }
    }
}

@OptIn(ExperimentalCoroutinesApi::class)
fun Flow<Boolean>.switchToBlinker(
    blinkInterval: Duration,
    timeSource: TimeSource.WithComparableMarks = TimeSource.Monotonic,
): Flow<Boolean> {
    return channelFlow {
        var isBlinking = false
        var blinkState = false

        val ticker =
            timeInterval(blinkInterval, timeSource = timeSource) {
                if (isBlinking) {
                    // blinkState is not reset when blinking stops, so a new blink run continues
                    // from the last state.
                    blinkState = !blinkState
                    send(blinkState)
                }
            }

        try {
            collect { isEnabled ->
                isBlinking = isEnabled
                // Without blinking the value is passed on as it is
                if (!isEnabled) {
                    send(false)
                }
            }
        } finally {
            ticker.cancel()
        }
    }
}

/**
 * Splits the flow into consecutive flows, starting a new one whenever [splitCondition]
 * holds for two adjacent values
 */
@OptIn(FlowPreview::class)
fun <T> Flow<T>.window(splitCondition: (T, T) -> Boolean): Flow<Flow<T>> {
    return channelFlow {
        var currentChannel = obtainNewChannel()
        var comparatorValue: T? = null
        collect { value ->
            val previous = comparatorValue
            // A null previous value never starts a split, which also covers the very first value.
            if (previous != null && splitCondition(previous, value)) {
                currentChannel.close()
                currentChannel = obtainNewChannel()
            }
            currentChannel.send(value)
            comparatorValue = value
        }
        currentChannel.close()
    }
}
