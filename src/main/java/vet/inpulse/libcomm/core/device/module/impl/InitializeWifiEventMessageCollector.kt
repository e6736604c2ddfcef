/*
 * Unwraps each epoch-tagged message to its WifiEventMessage payload and hands that to the
 * downstream collector.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.io.engine.EpochMessage
import vet.inpulse.libcomm.core.protocol.message.WifiEventMessage

internal class InitializeWifiEventMessageCollector(
    private val downstream: FlowCollector<WifiEventMessage>
) : FlowCollector<EpochMessage> {

    override suspend fun emit(value: EpochMessage) {
        // The cast throws ClassCastException for any other message type, so upstream must already
        // be filtered to Wi-Fi event messages.
        downstream.emit(value.message as WifiEventMessage)
    }
}
