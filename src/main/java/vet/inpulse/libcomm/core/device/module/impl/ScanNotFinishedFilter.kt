package vet.inpulse.libcomm.core.device.module.impl

import vet.inpulse.libcomm.core.device.data.WifiEvent
import vet.inpulse.libcomm.core.protocol.message.WifiEventMessage

// True as long as the event is not the end of the scan
internal class ScanNotFinishedFilter {
  /**
   * False only for ScanFinished; every other event type keeps passing.
   */
  suspend operator fun invoke(message: WifiEventMessage): Boolean = message.event !is WifiEvent.ScanFinished
}
