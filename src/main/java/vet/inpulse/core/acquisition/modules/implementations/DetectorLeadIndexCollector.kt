package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.atomicfu.AtomicInt

private class DetectorLeadIndexCollector(private val detectorLeadIndex: AtomicInt) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // Each index goes straight to detectorLeadIndex, with no buffering or filtering.
        detectorLeadIndex.value = value
    }
}
