/*
 * Sits between an upstream CO2 waveform flow and a downstream collector. It forwards each received
 * sample, and when the wrapping counter skips values, it first emits linearly interpolated samples
 * for the missing counters.
 */
package vet.inpulse.libcomm.core.interpolation

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.protocol.capno.CO2Waveform

internal class CapnoGapCollector(private val downstream: FlowCollector<CO2Waveform>,
                                 private val threshold: Int,
                                 private val onFill: (Int) -> Unit,
                                 private val onThresholdSurpassed: (Int) -> Unit): FlowCollector<CO2Waveform> {
    /**
     * Holds the last received sample, never a filled one, so each gap is measured between two real
     * samples.
     */
    private var last: CO2Waveform? = null
    override suspend fun emit(value: CO2Waveform) {
        val lastC = last
        if (lastC == null) {
            last = value
            downstream.emit(value)
        } else {
            // Forward case: last 10 and new 14 give 4, decremented to 3 missing (11, 12, 13).
            var gap = value.counter - lastC.counter
            // A backwards counter is read as a wrap after 127: last 125 and new 2 give 127-125+2 =
            // 4 missing (126, 127, 0, 1).
            if (gap < 0) gap = 127 - lastC.counter + value.counter
            else --gap // do not count the last one
            // Consecutive counters (gap 0) and a repeated counter (gap -1) also reach this
            // callback.
            if (gap < 1 || gap >= threshold) onThresholdSurpassed(gap) // no gap or too big a gap, nothing is filled
            else {
                onFill(gap)
                // Splits the change over gap+1 intervals: data 10 to 18 with gap 3 gives step 2,
                // so 12, 14 and 16 are emitted before 18.
                val step = (value.data - lastC.data) / (gap + 1)
                var prev: CO2Waveform = lastC
                repeat(gap) {
                    prev = prev.copy(counter = if (prev.counter == 127.toByte()) 0 else (prev.counter + 1).toByte(), data = prev.data + step)
                    downstream.emit(prev)
                }
            }
            last = value
            downstream.emit(value)
        }
    }
}
