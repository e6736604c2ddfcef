package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.io.engine.EpochMessage
import vet.inpulse.libcomm.core.protocol.message.BatteryInfoMessage

/**
 * Intermediate [FlowCollector] that unwraps the [BatteryInfoMessage] from each
 * [EpochMessage] and forwards only the battery info payload downstream.
 *
 * @param collector The downstream collector that receives raw [BatteryInfoMessage] values.
 */
internal class BatteryInfoCollector(
    private val collector: FlowCollector<BatteryInfoMessage>,
) : FlowCollector<EpochMessage> {
    override suspend fun emit(value: EpochMessage) {
        // Any other payload throws ClassCastException, which ends the battery monitoring
        // coroutine.
        collector.emit(value.message as BatteryInfoMessage)
    }
}
