package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.atomicfu.AtomicRef

internal class CapnoGapDetector(
    private val previousSample: AtomicRef<Byte?>,
    private val downstream: FlowCollector<Int>
) : FlowCollector<Byte> {
    /**
     * Example: previous 10, new 13 gives 2; previous 125, new 2 gives 3. The first sample only
     * seeds the stored counter.
     */
    override suspend fun emit(value: Byte) {
        // Stores the new counter and hands back the previous one
        previousSample.getAndSet(value).also { previous ->
            if (previous != null) {
                // Counter values skipped since the previous sample, allowing for wrap-around at 127
                val diff =
                    if (value > previous) value - previous - 1
                    else 127 - previous + value - 1
                // Consecutive counters give 0, so only real gaps are reported.
                if (diff > 0) downstream.emit(diff)
            }
        }
    }
}
