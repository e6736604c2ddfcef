/*
 * Appends each sample to the shared buffer and, once it holds size or more, emits one
 * countLeadOffs result downstream before the injected function trims it.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlin.collections.ArrayDeque
import vet.inpulse.libcomm.core.device.data.EcgLeadOff
import kotlinx.coroutines.flow.FlowCollector

internal class LeadOffBatchCollector<T : EcgLeadOff>(
    private val buffer: ArrayDeque<T>,
    private val size: Int,
    private val downstream: FlowCollector<EcgLeadOff>,
    private val removeElementsFun: () -> Unit,
    private val leadOffThreshold: Int
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        buffer.addLast(value)
        if (buffer.size >= size) {
            val reduced = EcgLeadOff.countLeadOffs(buffer, leadOffThreshold)
            downstream.emit(reduced)
            // Trimming runs after the downstream emit returns, so the reduction sees the whole
            // batch; if at least size items remain, the next sample emits again.
            removeElementsFun()
        }
    }
}
