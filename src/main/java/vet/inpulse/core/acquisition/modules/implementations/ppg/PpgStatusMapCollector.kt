/*
 * Adapts a status collector to accept processed PPG data by passing on only each item's status.
 * The filtered samples and peak flag are discarded.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg

import kotlinx.coroutines.flow.FlowCollector

internal class PpgStatusMapCollector(
        private val downstream: FlowCollector<PpgStatus>
) : FlowCollector<PpgAcquisitionControllerModuleImpl.ProcessedPpgData> {
    override suspend fun emit(value: PpgAcquisitionControllerModuleImpl.ProcessedPpgData) {
        downstream.emit(value.status)
    }
}
