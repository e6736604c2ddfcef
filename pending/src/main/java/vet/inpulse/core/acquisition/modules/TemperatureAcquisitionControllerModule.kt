package vet.inpulse.core.acquisition.modules

import y8.StateFlow

interface TemperatureAcquisitionControllerModule : AcquisitionControllerModule {
  /**
   * Only a read-only temperature stream is exposed; this module has no commands.
   */
  val temperatureSampleStream: StateFlow<Temperature>
}
