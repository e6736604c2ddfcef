/*
 * Turns a flow of processed PPG data into a flow of their statuses. Each collect subscribes
 * upstream and maps items through a fresh PpgStatusMapCollector.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PpgStatusMapFlow(
        private val upstream: Flow<PpgAcquisitionControllerModuleImpl.ProcessedPpgData>
) : Flow<PpgStatus> {
    override suspend fun collect(collector: FlowCollector<PpgStatus>) {
        upstream.collect(
            PpgStatusMapCollector(
                downstream = collector
            )
        )
    }
}
