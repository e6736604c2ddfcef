/*
 * Turns a flow of EpochMessage into a flow of WifiEventMessage by collecting the source through a
 * WifiEventExtractor. Any non-Wi-Fi payload makes collection fail.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.io.engine.EpochMessage
import vet.inpulse.libcomm.core.protocol.message.WifiEventMessage

internal class WifiEventExtractorFlow(
  private val source: Flow<EpochMessage>,
) : Flow<WifiEventMessage> {
  override suspend fun collect(collector: FlowCollector<WifiEventMessage>) = source.collect(WifiEventExtractor(collector))
}
