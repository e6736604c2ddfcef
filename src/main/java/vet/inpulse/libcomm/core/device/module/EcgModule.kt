/*
 * Declares ECG access: samples on a flow, sampling rate and lost samples as StateFlows, and a
 * fixed data type; unlike most modules here it has no initialize step.
 */
package vet.inpulse.libcomm.core.device.module

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import vet.inpulse.libcomm.core.device.data.EcgData
import vet.inpulse.libcomm.core.device.data.EcgDataType

interface EcgModule : DeviceModule {
    fun ecgStream(): Flow<EcgData>
    val ecgSamplingRate : StateFlow<Float>
    val ecgDataType : EcgDataType
    val ecgLostSamples : StateFlow<Int>
}
