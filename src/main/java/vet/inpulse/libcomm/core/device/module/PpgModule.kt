/*
 * Declares PPG access: samples arrive on a flow, sampling rate and lost samples are StateFlows,
 * and the calibration control mode is a fixed property, with no initialize step.
 */
package vet.inpulse.libcomm.core.device.module

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import vet.inpulse.libcomm.core.device.data.PpgCalibrationControlMode
import vet.inpulse.libcomm.core.device.data.PpgCalibrationParameters
import vet.inpulse.libcomm.core.device.data.PpgData
import vet.inpulse.libcomm.core.device.data.PpgDiagnosis
import vet.inpulse.libcomm.core.device.data.PpgState

interface PpgModule: DeviceModule {
    val ppgSamplingRate : StateFlow<Float>
    val ppgCalibrationControlMode : PpgCalibrationControlMode
    val ppgLostSamples : StateFlow<Int>

    fun ppgStream(): Flow<PpgData>
    /**
     * Parameters are read and written as a whole PpgState.
     */
    suspend fun getPpgParameters() : Result<PpgState>
    suspend fun setPpgParameters(ppgState: PpgState) : Result<Boolean>
    /**
     * Diagnosis and calibration are one-shot suspend requests, each wrapped in Result.
     */
    suspend fun requestPpgDiagnosis() : Result<PpgDiagnosis>
    suspend fun calibratePpg(ppgCalibrationParameters: PpgCalibrationParameters) : Result<Boolean>
}
