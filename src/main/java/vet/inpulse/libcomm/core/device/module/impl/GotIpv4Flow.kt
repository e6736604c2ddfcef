/*
 * Wraps a WifiEvent flow so that each collection reads the source through a new GotIpv4Collector
 * and yields only GotIpv4 events.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.device.data.WifiEvent

internal class GotIpv4Flow(
  private val source: Flow<WifiEvent>,
) : Flow<WifiEvent> {
  override suspend fun collect(collector: FlowCollector<WifiEvent>) = source.collect(GotIpv4Collector(collector))
}
