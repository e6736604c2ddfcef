/*
 * Wraps a downstream collector so that, when an EcgData sample's id jumps ahead by fewer than
 * threshold ids, linearly interpolated samples are emitted before the real one. The shared last
 * reference keeps the previous real sample between emit calls. A null reference lets the first
 * value pass unchanged and seeds the reference.
 */
package vet.inpulse.libcomm.core.interpolation

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.device.data.EcgData
import vet.inpulse.shared.all.models.EcgLeadData

/**
 * Fills gaps in the sample ids by linear interpolation between the last and the current sample,
 * as long as the number of missing samples is below [threshold].
 */
internal class EcgGapFillCollector<T>(
    private val last: Ref.ObjectRef<T?>,
    private val threshold: Int,
    private val onFill: (Int) -> Unit,
    private val onThresholdSurpassed: (Int) -> Unit,
    private val stepBuffer: FloatArray,
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val lastValue = last.element
        if (lastValue == null) {
            last.element = value
            collector.emit(value)
            return
        }

        // T must be EcgData at run time, because both values are cast unchecked.
        val current = value as EcgData
        val prev = lastValue as EcgData
        val sampleIdGap = current.sampleId - prev.sampleId
        val gap = sampleIdGap - 1

        // Example: prev id 10 and current id 13 give sampleIdGap 3 and gap 2, so with a threshold
        // above 2 the ids 11 and 12 are synthesized.
        if (gap in 1 until threshold) {
            onFill(gap)
            val prevLeads = prev.leads
            val currLeads = current.leads
            val leadCount = prevLeads.size
            // stepBuffer is reused across calls, and this loop writes only the first leadCount
            // entries, each the per-id increment of one lead.
            stepBuffer.fill(0f)
            for (i in 0 until leadCount) {
                stepBuffer[i] = (currLeads[i] - prevLeads[i]) / sampleIdGap
            }

            for (i in 1 until sampleIdGap) {
                val interpolatedLeads = FloatArray(leadCount) { j ->
                    prevLeads[j] + stepBuffer[j] * i
                }

                // gap + 1 equals sampleIdGap, so sample i sits i steps of the timestamp difference
                // past prev.
                val interpolatedTimestamp = prev.timestamp + ((current.timestamp - prev.timestamp) / (gap + 1)) * i

                collector.emit(
                    EcgData(
                        sampleId = prev.sampleId + i,
                        leads = EcgLeadData(interpolatedLeads),
                        leadOffs = prev.leadOffs,
                        timestamp = interpolatedTimestamp
                    ) as T
                )
            }
        } else {
            onThresholdSurpassed(gap)
        }
        // The real sample becomes the reference for the next call, and interpolated samples never
        // do.
        last.element = value
        collector.emit(value)
    }
}
