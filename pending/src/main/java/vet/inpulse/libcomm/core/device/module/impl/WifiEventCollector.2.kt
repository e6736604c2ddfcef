/*
 * Turns a collector of WifiEvent into a collector of WifiEventMessage by passing each message's
 * event downstream, suspending until the downstream collector accepts it.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.device.data.WifiEvent
import vet.inpulse.libcomm.core.protocol.message.WifiEventMessage

internal class WifiEventCollector(
    private val downstream: FlowCollector<WifiEvent>
) : FlowCollector<WifiEventMessage> {
    override suspend fun emit(value: WifiEventMessage) {
        downstream.emit(value.event)
    }
}
