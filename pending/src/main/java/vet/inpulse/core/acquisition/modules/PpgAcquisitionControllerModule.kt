package vet.inpulse.core.acquisition.modules

import vet.inpulse.libcomm.core.device.data.PpgState
import y8.Flow
import y8.StateFlow

interface PpgAcquisitionControllerModule : AcquisitionControllerModule, UtilityFrequencyChangeable {
  /**
   * Flows information about the current values in LEDs.
   */
  val ppgSampleStream: Flow<PpgAcquisitionData>
  val rawDataStream: Flow<PpgSample>
  val rawPeakDetectionStream: Flow<PpgPeakDetectionData>
  val perfusionIndexStream: StateFlow<PerfusionIndex>
  val spo2Stream: StateFlow<Int>
  /**
   * Raw readings arrive as a plain Flow, unlike spo2Stream.
   */
  val rawSpo2Stream: Flow<Int>
  val ppgStatusStream: StateFlow<PpgStatus>
  val samplingRate: StateFlow<PpgSamplingRate>
  val gapDetected: Flow<Unit>
  val lostSamples: StateFlow<Int>
  suspend fun setPpgParameters(state: PpgState): Result<Boolean>
  suspend fun getPpgParameters(): Result<PpgState>

  /**
   * Calibration start returns nothing and does not suspend, so callers get no outcome from the
   * call.
   */
  val supportCalibration: Boolean
  fun startPpgCalibration()
}
