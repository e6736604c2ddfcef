/*
 * Declares a capno module: a CO2 waveform flow, state flows for etcO2, inspired CO2, respiration
 * rate, control and device state, plus suspending stream control and zeroing.
 */
package vet.inpulse.core.acquisition.modules

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import vet.inpulse.libcomm.core.device.data.CapnoState
import vet.inpulse.libcomm.core.protocol.capno.ZeroStatus

interface CapnoAcquisitionControllerModule : AcquisitionControllerModule {
  val co2Waveform: Flow<Float>
  val etcO2: StateFlow<Int?>
  val inspiredCO2: StateFlow<Int?>
  val respirationRate: StateFlow<Int?>
  val capnoControlState: StateFlow<CapnoControlState?>
  val capnoState: StateFlow<CapnoState?>

  suspend fun startStream()
  suspend fun stopStream()
  /**
   * The zeroing outcome comes back as a Result wrapping ZeroStatus.
   */
  suspend fun requestZero(): Result<ZeroStatus>
}
