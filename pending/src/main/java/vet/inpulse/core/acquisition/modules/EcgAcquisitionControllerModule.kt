package vet.inpulse.core.acquisition.modules

import vet.inpulse.libcomm.core.device.data.EcgDataType
import y8.Flow
import y8.StateFlow

/**
 * Also utility-frequency changeable, like the NIBP and PPG modules.
 */
interface EcgAcquisitionControllerModule : AcquisitionControllerModule, UtilityFrequencyChangeable {
  val ecgDataType: EcgDataType

  val samplingRate: StateFlow<EcgSamplingRate>

  val filteredDataStream: Flow<EcgSample>

  val rawDataStream: Flow<EcgSample>

  val rawPeakDetectionStream: Flow<EcgPeakDetectionData>

  val ecgLeadOffStream: StateFlow<EcgLeadOffState>

  val lostSamples: StateFlow<Int>

  /**
   * Gaps arrive as payload-free Unit events, separate from the lostSamples count.
   */
  val ecgGapDetected: Flow<Unit>

  val isPadsActive: StateFlow<Boolean>

  suspend fun setPadsActive(active: Boolean): Result<Boolean>
}
