/*
 * Reduces a lead-off flow in batches of size, emitting each reduction into the receiving
 * collector, and picks the buffer trimming strategy by comparing skip with size.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlin.collections.ArrayDeque
import vet.inpulse.libcomm.core.device.data.EcgLeadOff
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisition.utils.coroutines.DeltasReduceBatchedEmitter.Companion.ReduceBatchedRemoveAll
import vet.inpulse.core.acquisition.utils.coroutines.DeltasReduceBatchedEmitter.Companion.ReduceBatchedRemoveSkipped

internal suspend fun FlowCollector<EcgLeadOff>.reduceBatchedLeadOff(
    size: Int,
    skip: Int,
    source: Flow<EcgLeadOff>,
    leadOffThreshold: Int
) {
    // A fresh buffer per call keeps separate collections from sharing state; the trimming function
    // and batch collector both act on it.
    val buffer = ArrayDeque<EcgLeadOff>(size + 1)
    // Chooses how the buffer is trimmed after each emitted batch
    val removeElementsFun = if (skip == size) {
        ReduceBatchedRemoveAll<EcgLeadOff>(buffer)
    } else {
        ReduceBatchedRemoveSkipped(skip, buffer)
    }
    // Suspends until source completes or fails.
    source.collect(
        LeadOffBatchCollector(
            buffer,
            size,
            this@reduceBatchedLeadOff,
            removeElementsFun,
            leadOffThreshold
        )
    )
}
