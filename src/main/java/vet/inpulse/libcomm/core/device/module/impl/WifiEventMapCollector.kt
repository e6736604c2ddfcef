/*
 * Maps each WifiEventMessage to the WifiEvent it carries and passes that downstream, dropping
 * nothing.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.device.data.WifiEvent
import vet.inpulse.libcomm.core.protocol.message.WifiEventMessage

internal class WifiEventMapCollector(
    private val downstream: FlowCollector<WifiEvent>
) : FlowCollector<WifiEventMessage> {

    override suspend fun emit(value: WifiEventMessage) {
        downstream.emit(value.event)
    }
}
