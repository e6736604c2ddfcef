package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.io.engine.Epoch
import vet.inpulse.libcomm.core.io.engine.EpochMessage
import vet.inpulse.libcomm.core.protocol.message.BatteryInfoMessage

/**
 * Intermediate [FlowCollector] that filters [EpochMessage] by epoch
 * before forwarding [BatteryInfoMessage] instances to the downstream [collector].
 *
 * Messages with [EpochMessage.epoch] >= [epoch] and containing a [BatteryInfoMessage]
 * are emitted downstream; all others are silently dropped.
 */
internal class EpochFilterCollector(
    private val collector: FlowCollector<EpochMessage>,
    private val epoch: Epoch,
) : FlowCollector<EpochMessage> {
    override suspend fun emit(value: EpochMessage) {
        // An equal epoch passes, so messages from the epoch that was current at start are kept.
        if (value.epoch >= epoch) {
            // Only BatteryInfoMessage payloads pass. The cast in BatteryInfoCollector depends on
            // this check.
            if (value.message is BatteryInfoMessage) {
                collector.emit(value)
            }
        }
    }
}
