/*
 * Wraps a downstream collector so that, when NibpData sample ids skip fewer than threshold ids,
 * linearly interpolated samples are emitted before the real one. The shared last reference carries
 * the previous real sample across calls, and a null reference lets the first value pass through
 * and seeds it.
 */
package vet.inpulse.libcomm.core.interpolation

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.device.data.NibpData

/**
 * Fills gaps in the sample ids by linear interpolation of timestamp and blood pressure,
 * as long as the number of missing samples is below [threshold].
 */
internal class NibpFillGapsCollector<T>(
    private val last: Ref.ObjectRef<T?>,
    private val threshold: Int,
    private val onFill: (Int) -> Unit,
    private val onThresholdSurpassed: (Int) -> Unit,
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val lastValue = last.element
        if (lastValue == null) {
            last.element = value
            collector.emit(value)
            return
        }

        val current = value as NibpData
        val prev = lastValue as NibpData
        val gap = current.sampleId - prev.sampleId

        // Example: ids 5 then 8 give gap 3, so with a threshold above 2 the ids 6 and 7 are
        // filled. Each filled sample adds the total difference divided by 3 to both the blood
        // pressure and the timestamp.
        if ((gap - 1) in 1 until threshold) {
            onFill(gap - 1)
            val deltaTimestamp = (current.timestamp - prev.timestamp) / gap
            val deltaBpValue = (current.bloodPressure - prev.bloodPressure) / gap
            // Each filled sample is copied from the one before it, so all other fields come from
            // prev.
            var lastValue = prev
            for (i in 0 until gap - 1) {
                val newData = lastValue.copy(
                    sampleId = lastValue.sampleId + 1,
                    bloodPressure = lastValue.bloodPressure + deltaBpValue,
                    timestamp = lastValue.timestamp + deltaTimestamp
                )
                lastValue = newData
                collector.emit(newData as T)
            }
        } else {
            onThresholdSurpassed(gap - 1)
        }
        // Only the real sample is stored as the next reference.
        last.element = value
        collector.emit(value)
    }
}
