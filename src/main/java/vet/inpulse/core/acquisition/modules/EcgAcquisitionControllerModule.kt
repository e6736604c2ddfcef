/*
 * Declares an ECG module: sampling rate, filtered and raw sample flows, peak detections, lead-off
 * state, and a lost-sample count alongside per-gap events. It also controls the pads and inherits
 * utility-frequency changes.
 */
package vet.inpulse.core.acquisition.modules

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import vet.inpulse.libcomm.core.device.data.EcgData
import vet.inpulse.libcomm.core.device.data.EcgDataType
import vet.inpulse.libcomm.core.device.data.EcgLeadOff
import vet.inpulse.libcomm.core.util.AcquisitionSampleGap
import vet.inpulse.shared.all.models.EcgLeadData

interface EcgAcquisitionControllerModule : AcquisitionControllerModule, UtilityFrequencyChangeable {
  val ecgDataType: EcgDataType

  val samplingRate: StateFlow<Float>

  val filteredDataStream: Flow<EcgLeadData>

  val rawDataStream: Flow<EcgData>

  val rawPeakDetectionStream: Flow<Long?>

  val ecgLeadOffStream: StateFlow<EcgLeadOff>

  val lostSamples: StateFlow<Int>

  /**
   * Each gap in the sample ids arrives as an event, separate from the lostSamples count.
   */
  val ecgGapDetected: Flow<AcquisitionSampleGap>

  /**
   * Current pads state; setPadsActive asks for a change and reports its outcome as a Result.
   */
  val isPadsActive: StateFlow<Boolean>

  suspend fun setPadsActive(active: Boolean): Result<Boolean>
}
