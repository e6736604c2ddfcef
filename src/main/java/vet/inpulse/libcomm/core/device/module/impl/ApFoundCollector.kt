/*
 * Forwards only the access points carried by AccessPointFound events to the downstream collector
 * and logs every incoming event. Any other event, including ScanFinished, emits nothing.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.device.data.AccessPoint
import vet.inpulse.libcomm.core.device.data.WifiEvent
import vet.inpulse.libcomm.core.protocol.message.WifiEventMessage
import vet.inpulse.shared.all.log.log

internal class ApFoundCollector(
  private val downstream: FlowCollector<AccessPoint>,
  private val module: WifiModuleImpl,
) : FlowCollector<WifiEventMessage> {
  override suspend fun emit(value: WifiEventMessage) {
    module.logger.log { "Scanning networks --> event: ${value.event}" }
    when (val event = value.event) {
      is WifiEvent.AccessPointFound -> {
        module.logger.log { "Scanning networks --> AccessPoint found: ${event.ap}" }
        // This runs inside this emit call, so the source is not read further until the downstream
        // collector returns.
        downstream.emit(event.ap)
      }

      else -> {}
    }
  }
}
