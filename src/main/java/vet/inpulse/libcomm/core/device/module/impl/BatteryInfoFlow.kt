package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.io.engine.EpochMessage
import vet.inpulse.libcomm.core.protocol.message.BatteryInfoMessage

/**
 * Extracts the [BatteryInfoMessage] payload from a [Flow] of [EpochMessage],
 * dropping the epoch metadata and forwarding only the battery info downstream.
 *
 * Delegates to [BatteryInfoCollector] for per-item extraction.
 */
internal class BatteryInfoFlow(
    private val source: Flow<EpochMessage>,
) : Flow<BatteryInfoMessage> {
    /**
     * No filtering is done here. The source must carry only BatteryInfoMessage payloads, or the
     * cast in BatteryInfoCollector throws and collection ends.
     */
    override suspend fun collect(
        collector: FlowCollector<BatteryInfoMessage>,
    ) {
        source.collect(
            collector = BatteryInfoCollector(
                collector = collector,
            )
        )
    }
}
