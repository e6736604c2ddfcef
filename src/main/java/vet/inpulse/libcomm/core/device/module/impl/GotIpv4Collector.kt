/*
 * Passes only GotIpv4 events to the downstream collector and silently drops every other WifiEvent,
 * acting as a type filter inside a flow chain.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.device.data.WifiEvent

internal class GotIpv4Collector(
  private val downstream: FlowCollector<WifiEvent>,
) : FlowCollector<WifiEvent> {
  override suspend fun emit(value: WifiEvent) {
    when (value) {
      is WifiEvent.GotIpv4 -> downstream.emit(value)
      else -> {} // skip other events
    }
  }
}
