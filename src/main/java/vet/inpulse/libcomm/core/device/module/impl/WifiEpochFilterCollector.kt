/*
 * Keeps only epoch-tagged messages whose epoch is at or after the configured one and whose payload
 * is a WifiEventMessage, dropping the rest.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.io.engine.Epoch
import vet.inpulse.libcomm.core.io.engine.EpochMessage
import vet.inpulse.libcomm.core.protocol.message.WifiEventMessage

internal class WifiEpochFilterCollector(
  private val downstream: FlowCollector<EpochMessage>,
  private val epoch: Epoch,
) : FlowCollector<EpochMessage> {
  override suspend fun emit(value: EpochMessage) {
    // The >= check also admits messages from the starting epoch itself.
    if (value.epoch >= epoch && // include new messages only
        value.message is WifiEventMessage // include wifi messages only
    ) {
      downstream.emit(value)
    }
  }
}
