/*
 * Exposes a flow of WifiEventMessage as a flow of WifiEvent. Each collect call starts a fresh
 * collection of upstream, with the caller's collector wrapped in WifiEventMapCollector.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.device.data.WifiEvent
import vet.inpulse.libcomm.core.protocol.message.WifiEventMessage

internal class WifiEventFlow(
    private val upstream: Flow<WifiEventMessage>
) : Flow<WifiEvent> {
    override suspend fun collect(collector: FlowCollector<WifiEvent>) {
        upstream.collect(WifiEventMapCollector(collector))
    }
}
