/*
 * Exposes the latest TemperatureData as a state flow, so a new collector gets the current reading
 * at once.
 */
package vet.inpulse.core.acquisition.modules

import kotlinx.coroutines.flow.StateFlow
import vet.inpulse.libcomm.core.device.data.TemperatureData

interface TemperatureAcquisitionControllerModule : AcquisitionControllerModule {
  val temperatureSampleStream: StateFlow<TemperatureData>
}
