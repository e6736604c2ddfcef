/*
 * Wraps a downstream collector, discards messages that fail the epoch and type check, and forwards
 * the rest unchanged. The logic matches EpochFilterCollector line for line.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.io.engine.Epoch
import vet.inpulse.libcomm.core.io.engine.EpochMessage
import vet.inpulse.libcomm.core.protocol.message.WifiEventMessage

internal class InitializeEpochFilterCollector(
    private val downstream: FlowCollector<EpochMessage>,
    private val epoch: Epoch
) : FlowCollector<EpochMessage> {

    // Passes on only Wi-Fi event messages from the given epoch onward.
    override suspend fun emit(value: EpochMessage) {
        // A message whose epoch equals the given one passes. Only strictly earlier epochs, or
        // messages that are not Wi-Fi event messages, are dropped.
        if (value.epoch < epoch || value.message !is WifiEventMessage)
            return
        downstream.emit(value)
    }
}
