package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.flow.FlowCollector
import u8.c_2

private class DetectorLeadIndexCollector(private val detectorLeadIndex: c_2) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // Each index goes straight to detectorLeadIndex.b, with no buffering or filtering.
        detectorLeadIndex.b(value)
    }
}
