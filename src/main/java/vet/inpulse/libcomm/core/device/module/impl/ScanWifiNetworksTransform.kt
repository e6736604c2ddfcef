package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.device.data.AccessPoint
import vet.inpulse.libcomm.core.protocol.message.WifiEventMessage

// Body of the flow builder: forwards the access points found in the source events
internal class ScanWifiNetworksTransform(
  private val source: Flow<WifiEventMessage>,
  private val module: WifiModuleImpl,
) {
  /**
   * Returns only when source completes or fails; errors from source or collector propagate to the
   * caller.
   */
  suspend operator fun invoke(collector: FlowCollector<AccessPoint>) = source.collect(ApFoundCollector(collector, module))
}
