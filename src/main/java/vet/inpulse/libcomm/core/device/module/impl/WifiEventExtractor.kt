/*
 * Unwraps each EpochMessage into its WifiEventMessage payload and discards the epoch.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.io.engine.EpochMessage
import vet.inpulse.libcomm.core.protocol.message.WifiEventMessage

internal class WifiEventExtractor(private val downstream: FlowCollector<WifiEventMessage>) : FlowCollector<EpochMessage> {
  /**
   * The cast throws ClassCastException for non-Wi-Fi payloads, so the source must already be
   * filtered, as WifiEpochFilterCollector does.
   */
  override suspend fun emit(value: EpochMessage) = downstream.emit(value.message as WifiEventMessage)
}
