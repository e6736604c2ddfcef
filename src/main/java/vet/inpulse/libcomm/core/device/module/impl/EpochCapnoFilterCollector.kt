package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.io.engine.Epoch
import vet.inpulse.libcomm.core.io.engine.EpochMessage
import vet.inpulse.libcomm.core.protocol.message.CapnoData

/**
 * FlowCollector that filters messages by epoch and type
 */
internal class EpochCapnoFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val epoch: Epoch
) : FlowCollector<T> {

    /**
     * Filters messages by epoch and CapnoData type
     */
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException unless T values are EpochMessage.
        value as EpochMessage
        // Older epochs are dropped, an equal epoch passes, and only CapnoData messages get
        // through.
        if (epoch <= value.epoch && value.message is CapnoData) {
            collector.emit(value)
        }
    }
}
