/*
 * Wraps an upstream status flow so that every collect call routes statuses through a new
 * PpgStatusFilterCollector. Statuses equal to impl's current one are dropped before reaching the
 * caller's collector.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PpgStatusFilterFlow(
        private val upstream: Flow<PpgStatus>,
        private val impl: PpgAcquisitionControllerModuleImpl
) : Flow<PpgStatus> {
    override suspend fun collect(collector: FlowCollector<PpgStatus>) {
        upstream.collect(
            PpgStatusFilterCollector(
                downstream = collector,
                impl = impl
            )
        )
    }
}
