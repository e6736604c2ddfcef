/*
 * Wraps a flow of epoch-tagged messages so that every collection passes through a
 * WifiEpochFilterCollector bound to the given epoch, yielding only current or newer Wi-Fi
 * messages.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.io.engine.Epoch
import vet.inpulse.libcomm.core.io.engine.EpochMessage

internal class WifiEpochFilterFlow(
  private val source: Flow<EpochMessage>,
  private val epoch: Epoch,
) : Flow<EpochMessage> {

  override suspend fun collect(collector: FlowCollector<EpochMessage>) = source.collect(WifiEpochFilterCollector(collector, epoch))
}
