/*
 * Turns an epoch-tagged flow into a flow of bare WifiEventMessage values by collecting upstream
 * through an InitializeWifiEventMessageCollector. Upstream must carry only Wi-Fi event messages,
 * or collection fails.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.io.engine.EpochMessage
import vet.inpulse.libcomm.core.protocol.message.WifiEventMessage

internal class InitializeWifiEventMessageFlow(
    private val upstream: Flow<EpochMessage>
) : Flow<WifiEventMessage> {

    override suspend fun collect(
        collector: FlowCollector<WifiEventMessage>
    ) = upstream.collect(InitializeWifiEventMessageCollector(collector))
}
