package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.io.engine.Epoch

/**
 * Flow wrapper that filters capno messages by epoch
 */
internal class EpochCapnoFlow<T>(
    private val upstream: Flow<T>,
    private val epoch: Epoch
) : Flow<T> {

    /**
     * Collects the upstream flow, filtering messages by epoch and CapnoData type
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        // Every collect call re-collects upstream and filters against the same fixed epoch.
        upstream.collect(EpochCapnoFilterCollector(collector, epoch))
    }
}
