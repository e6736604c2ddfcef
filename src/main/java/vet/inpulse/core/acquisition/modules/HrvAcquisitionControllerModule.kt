/*
 * Exposes the latest ECG cardiac rate and PPG pulse rate as BeatsPerMinute state flows.
 */
package vet.inpulse.core.acquisition.modules

import kotlinx.coroutines.flow.StateFlow

interface HrvAcquisitionControllerModule : AcquisitionControllerModule {
  val ecgCardiacFrequencyStream: StateFlow<BeatsPerMinute>
  val ppgPulseFrequencyStream: StateFlow<BeatsPerMinute>
}
