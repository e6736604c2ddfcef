/*
 * Declares NIBP control for an initializable module. Readings and device-side cancellations arrive
 * as flows, while procedures and calibration go through suspend calls returning Result.
 */
package vet.inpulse.libcomm.core.device.module

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import vet.inpulse.libcomm.core.device.data.NibpData
import vet.inpulse.libcomm.core.device.data.NibpProcedureRequest

interface NibpModule : InitializableDeviceModule {
    val nibpLostSamples : StateFlow<Int>

    fun nibpStream(): Flow<NibpData>

    suspend fun requestNibpProcedure(nibpProcedureRequest: NibpProcedureRequest) : Result<Boolean>

    /**
     * Emits Unit for each cancellation reported by the device, apart from cancelNibpProcedure.
     */
    fun nibpCancellationEventsFromDevice(): Flow<Unit>

    suspend fun cancelNibpProcedure(): Result<Boolean>

    /**
     * Calibration spans separate calls; the interface enforces no order.
     */
    suspend fun setNibpCalibrationPressure(pressure: Short) : Result<Boolean>

    suspend fun startNibpCalibration(): Result<Boolean>

    suspend fun getNibpCalibrationGain(): Result<Float>

    suspend fun setNibpCalibrationGain(calibrationGain: Float): Result<Boolean>

    suspend fun stopNibpCalibration(): Result<Boolean>
}
