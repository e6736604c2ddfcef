/*
 * Unwraps each EpochMessage to its CapnoData payload for the wrapped collector, dropping the
 * epoch.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.io.engine.EpochMessage
import vet.inpulse.libcomm.core.protocol.message.CapnoData

/**
 * FlowCollector that extracts CapnoData from EpochMessage
 */
internal class CapnoDataExtractor(
    private val collector: FlowCollector<CapnoData>
) : FlowCollector<EpochMessage> {

    /**
     * Extracts CapnoData from EpochMessage
     */
    override suspend fun emit(value: EpochMessage) {
        // A message that is not CapnoData throws ClassCastException, so upstream must carry only
        // CapnoData.
        collector.emit(value.message as CapnoData)
    }
}
