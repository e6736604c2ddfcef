package vet.inpulse.libcomm.core.device.module.impl

import kotlin.time.ComparableTimeMark
import kotlin.time.Duration.Companion.seconds
import kotlinx.atomicfu.AtomicRef

/**
 * Updates the capnoIsStreaming state
 */
internal class CapnoStreamingUpdate(
    private val module: CapnoModuleImpl,
    lastSampleMarkDelegate: AtomicRef<ComparableTimeMark>
) {
    private val lastSampleMark by lastSampleMarkDelegate

    /**
     * Updates streaming state based on time since last sample
     */
    fun update(mark: ComparableTimeMark) {
        val capnoStreaming = mark - lastSampleMark
        // Streaming counts as live only while the gap is under one second: 0.8 s gives true, 1.0 s
        // false.
        module.capnoIsStreaming.value = capnoStreaming < 1.seconds
    }
}
