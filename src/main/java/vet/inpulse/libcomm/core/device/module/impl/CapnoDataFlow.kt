package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.io.engine.EpochMessage
import vet.inpulse.libcomm.core.protocol.message.CapnoData

/**
 * Flow wrapper that extracts CapnoData from filtered epoch messages
 */
internal class CapnoDataFlow(
    private val upstream: Flow<EpochMessage>
) : Flow<CapnoData> {

    /**
     * Collects the upstream flow and extracts CapnoData messages
     */
    override suspend fun collect(collector: FlowCollector<CapnoData>) {
        // Any message that is not CapnoData reaching the extractor throws, and that ends the whole
        // collection.
        upstream.collect(CapnoDataExtractor(collector))
    }
}
