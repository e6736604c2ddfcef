package vet.inpulse.libcomm.core.device.module.impl

import kotlin.time.TimeSource
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.ComparableTimeMark
import kotlinx.atomicfu.AtomicRef
import vet.inpulse.libcomm.core.protocol.capno.CO2Waveform

/**
 * FlowCollector that updates the last sample mark when a CO2Waveform is received
 */
internal class CapnoSampleMarkUpdater(
    lastSampleMarkDelegate: AtomicRef<ComparableTimeMark>
) : FlowCollector<CO2Waveform> {
    private var lastSampleMark by lastSampleMarkDelegate

    /**
     * Updates the last sample mark to the current time
     */
    override suspend fun emit(value: CO2Waveform) {
        // Uses monotonic time, so clock changes don't shift the gap; the mark passed to update
        // must come from the same source, or subtraction throws.
        lastSampleMark = TimeSource.Monotonic.markNow()
    }
}
