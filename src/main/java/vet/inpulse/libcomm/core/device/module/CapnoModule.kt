/*
 * Declares the contract for an initializable capno module. Streaming, zeroing, warm-up and breath
 * flags plus the lost-sample count are StateFlows, so readers always see the latest value.
 * Waveform samples, overall state and the CO2 unit arrive as flows. Sensor commands are suspend
 * calls returning Result.
 */
package vet.inpulse.libcomm.core.device.module

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import vet.inpulse.libcomm.core.device.data.CapnoState
import vet.inpulse.libcomm.core.protocol.capno.CO2Unit
import vet.inpulse.libcomm.core.protocol.message.CapnoData
import vet.inpulse.libcomm.core.protocol.capno.AvailableCapabilities
import vet.inpulse.libcomm.core.protocol.capno.BalanceGas
import vet.inpulse.libcomm.core.protocol.capno.RevisionFormat
import vet.inpulse.libcomm.core.protocol.capno.SensorSetting
import vet.inpulse.libcomm.core.protocol.capno.SoftwareRevision
import vet.inpulse.libcomm.core.protocol.capno.ZeroStatus

interface CapnoModule: InitializableDeviceModule {

    // flows/stateflows
    val capnoIsStreaming: StateFlow<Boolean>
    val capnoIsZeroing: StateFlow<Boolean>
    val capnoIsWarmingUp: StateFlow<Boolean>
    /**
     * The unit flow may emit null.
     */
    fun co2Unit(): Flow<CO2Unit?>
    /**
     * Count of lost samples kept as current state.
     */
    val capnoLostSamples: StateFlow<Int>
    val capnoBreathsDetected: StateFlow<Boolean>
    val capnoNoBreathsDetected: StateFlow<Boolean>
    fun capnoCo2Waveform(): Flow<CapnoData>
    fun capnoState(): Flow<CapnoState>

    // suspend functions
    suspend fun capnoSetSensorSetting(setting: SensorSetting): Result<SensorSetting>
    suspend fun capnoGetSensorSetting(setting: SensorSetting): Result<SensorSetting>
    suspend fun capnoGetSoftwareRevision(revisionFormat: RevisionFormat): Result<SoftwareRevision>
    suspend fun capnoGetAvailableCapabilities(): Result<AvailableCapabilities>
    /**
     * Start and stop report a Boolean inside Result, so a call can succeed yet carry false.
     */
    suspend fun capnoStartAcquisition(): Result<Boolean>
    suspend fun capnoStopAcquisition(): Result<Boolean>
    /**
     * Zero results come back as a ZeroStatus, separate from the capnoIsZeroing flag.
     */
    suspend fun capnoRequestZero(): Result<ZeroStatus>
    suspend fun capnoResetNoBreathsDetectedFlag(): Result<Boolean>
    /**
     * Pressure is passed as a whole number of mmHg and answered with the BarometricPressure
     * setting.
     */
    suspend fun capnoSetPressureCompensation(barometricPressureMmhg : Int): Result<SensorSetting.BarometricPressure>
    /**
     * Oxygen percentage, balance gas and anesthetic agent are sent together and answered as one
     * GasCompensations setting.
     */
    suspend fun capnoSetGasCompensations(
        percentO2: Int,
        balanceGas: BalanceGas,
        anestheticAgent: Double
    ): Result<SensorSetting.GasCompensations>
}
