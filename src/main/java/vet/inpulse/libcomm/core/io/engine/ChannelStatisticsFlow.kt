/*
 * Turns each upstream tick into a ChannelStatistics snapshot built from the engine's byte
 * counters. The tick values themselves are never read; only their arrival triggers a sample. All
 * running state (last time mark, last counters, both window arrays, the window index and the
 * multiplier) lives in caller-supplied Ref holders and arrays that are mutated in place, so it
 * carries over between collections and is shared by anything holding the same references.
 */
package vet.inpulse.libcomm.core.io.engine

import kotlin.jvm.internal.Ref
import kotlin.time.ComparableTimeMark
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChannelStatisticsFlow(
    private val upstream: Flow<ComparableTimeMark>,
    private val lastT: Ref.ObjectRef<TimeSource.Monotonic.ValueTimeMark>,
    private val engine: ThreadedCommunicationEngine,
    private val lastBytesReceived: Ref.LongRef,
    private val lastBytesTransmitted: Ref.LongRef,
    private val receivedWindow: LongArray,
    private val windowIndex: Ref.IntRef,
    private val transmittedWindow: LongArray,
    private val windowSize: Int,
    private val perSecondMultiplier: Ref.DoubleRef,
    private val startTime: Long,
    private val initialMark: TimeSource.Monotonic.ValueTimeMark,
): Flow<ChannelStatistics> {

    @OptIn(ExperimentalTime::class)
    override suspend fun collect(collector: FlowCollector<ChannelStatistics>) {
        upstream.collect {
            // The elapsed milliseconds must be read before the mark is reset, or the interval
            // would always be near zero.
            val t = lastT.element.elapsedNow().inWholeMilliseconds
            lastT.element = TimeSource.Monotonic.markNow()
            val received = engine.bytesReceived.value
            val transmitted = engine.bytesTransmitted.value
            val receivedDelta = received - lastBytesReceived.element
            val transmittedDelta = transmitted - lastBytesTransmitted.element
            // Both windows are circular buffers indexed by the same counter, which wraps
            // (windowSize 4: index 3 goes to 0), so windowSize must match both array lengths.
            receivedWindow[windowIndex.element] = receivedDelta
            transmittedWindow[windowIndex.element] = transmittedDelta
            windowIndex.element = (windowIndex.element + 1) % windowSize
            // These are sums over every slot, including slots not yet written this cycle.
            val avgRx = receivedWindow.sum()
            val avgTx = transmittedWindow.sum()
            // Example: a 500 ms gap gives a multiplier of 2.0, so a delta of 300 bytes becomes 600
            // bytes per second.
            perSecondMultiplier.element = 1000.0 / t
            val receivedPerSecond = receivedDelta * perSecondMultiplier.element
            val transmittedPerSecond = transmittedDelta * perSecondMultiplier.element
            lastBytesReceived.element = received
            lastBytesTransmitted.element = transmitted
            // Each per-second rate is capped at its window sum; totalTime is measured from
            // initialMark, while startTime passes through unchanged.
            val check = ChannelStatistics(
                totalBytesReceived = received,
                totalBytesTransmitted = transmitted,
                recentBytesReceivedPerSecond = receivedPerSecond.toLong().coerceAtMost(avgRx),
                recentBytesTransmittedPerSecond = transmittedPerSecond.toLong().coerceAtMost(avgTx),
                startTime = startTime,
                totalTime = initialMark.elapsedNow(),
            )
            collector.emit(check)
        }
    }
}
