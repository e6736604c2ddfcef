/*
 * Lazy mapping flow that exposes the WifiEvent inside each upstream WifiEventMessage. Each collect
 * call runs upstream anew through a WifiEventMapCollector.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.device.data.WifiEvent
import vet.inpulse.libcomm.core.protocol.message.WifiEventMessage

internal class WifiEventMapFlow(
    private val upstream: Flow<WifiEventMessage>
) : Flow<WifiEvent> {

    override suspend fun collect(
        collector: FlowCollector<WifiEvent>
    ) = upstream.collect(WifiEventMapCollector(collector))
}
