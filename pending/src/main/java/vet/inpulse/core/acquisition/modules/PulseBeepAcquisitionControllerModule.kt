package vet.inpulse.core.acquisition.modules

import y8.BeepStream

interface PulseBeepAcquisitionControllerModule : AcquisitionControllerModule {
  val beepStream: BeepStream
  /**
   * Settable here, unlike the other module properties, which are read-only.
   */
  var selectedBeepSource: BeepSource
}
