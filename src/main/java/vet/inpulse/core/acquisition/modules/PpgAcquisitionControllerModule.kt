/*
 * Declares a PPG module: LED sample values, raw data, peak detections, perfusion index, SpO2
 * values and samples, status, sampling rate, gaps and lost samples. Parameters are read and
 * written as Results.
 */
package vet.inpulse.core.acquisition.modules

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import vet.inpulse.core.acquisition.modules.implementations.ppg.PpgStatus
import vet.inpulse.core.models.streams.Spo2Sample
import vet.inpulse.libcomm.core.device.data.PpgData
import vet.inpulse.libcomm.core.device.data.PpgState

interface PpgAcquisitionControllerModule : AcquisitionControllerModule, UtilityFrequencyChangeable {
  /**
   * Flows information about the current values in LEDs.
   */
  val ppgSampleStream: Flow<PpgAcquisitionData>
  val rawDataStream: Flow<PpgData>
  val rawPeakDetectionStream: Flow<Long?>
  val perfusionIndexStream: StateFlow<Float>
  val spo2Stream: StateFlow<Float>
  val rawSpo2Stream: Flow<Spo2Sample>
  val ppgStatusStream: StateFlow<PpgStatus>
  val samplingRate: StateFlow<Float>
  /**
   * Unlike the ECG gap flow, gaps here arrive as bare Unit events with no details.
   */
  val gapDetected: Flow<Unit>
  val lostSamples: StateFlow<Int>
  suspend fun setPpgParameters(state: PpgState): Result<Boolean>
  suspend fun getPpgParameters(): Result<PpgState>

  /**
   * Calibration support is a flag; startPpgCalibration neither suspends nor returns a result.
   */
  val supportCalibration: Boolean
  fun startPpgCalibration()
}
