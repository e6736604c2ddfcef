/*
 * Wraps one monitor connection as a single device object that exposes ECG, PPG, blood-pressure,
 * temperature, capnography, battery, Wi-Fi, OTA, LED, customization and ping features, each backed
 * by a module object that shares one Interactor built from the communication engine. Calls for the
 * first seven feature sets are forwarded by hand to their modules, while the last four interfaces
 * are delegated with Kotlin's `by`. During connection, executeConnectionProcess initializes six
 * modules with the connection scope. startAcquisition arms the ECG and PPG sample converters
 * before asking the device to stream, and stopAcquisition reverses this, ending with a StopAll
 * message that is also sent before disconnecting.
 */
package vet.inpulse.libcomm.core.device.types

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

import vet.inpulse.libcomm.core.device.data.AccessPoint
import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.device.data.EcgDataType
import vet.inpulse.libcomm.core.device.data.EcgData
import vet.inpulse.libcomm.core.device.data.NibpData
import vet.inpulse.libcomm.core.device.data.NibpProcedureRequest
import vet.inpulse.libcomm.core.device.data.PpgCalibrationControlMode
import vet.inpulse.libcomm.core.device.data.PpgCalibrationParameters
import vet.inpulse.libcomm.core.device.data.PpgDiagnosis
import vet.inpulse.libcomm.core.device.data.PpgState
import vet.inpulse.libcomm.core.device.data.PpgData
import vet.inpulse.libcomm.core.device.data.StartAcquisitionResult
import vet.inpulse.libcomm.core.device.data.TemperatureData
import vet.inpulse.libcomm.core.device.data.WifiConfiguration
import vet.inpulse.libcomm.core.device.data.WifiConnectResult
import vet.inpulse.libcomm.core.device.data.WifiConnectionInfo
import vet.inpulse.libcomm.core.device.data.WifiEvent
import vet.inpulse.libcomm.core.device.data.WifiStatus
import vet.inpulse.libcomm.core.device.module.BatteryModule
import vet.inpulse.libcomm.core.device.module.CapnoModule
import vet.inpulse.libcomm.core.device.module.CustomizationModule
import vet.inpulse.libcomm.core.device.module.EcgModule
import vet.inpulse.libcomm.core.device.module.NibpModule
import vet.inpulse.libcomm.core.device.module.OtaModule
import vet.inpulse.libcomm.core.device.module.PingerModule
import vet.inpulse.libcomm.core.device.module.PpgModule
import vet.inpulse.libcomm.core.device.module.RgbLedModule
import vet.inpulse.libcomm.core.device.module.TemperatureModule
import vet.inpulse.libcomm.core.device.module.WifiModule
import vet.inpulse.libcomm.core.device.module.impl.CapnoModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.CustomizationModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.InMonitorTemperatureModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.MonitorBatteryModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.NibpModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.OtaModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.PingerModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.RgbLedModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.WifiModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.ecg.NewEcgModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.ppg.NewPpgModuleImpl
import vet.inpulse.libcomm.core.io.engine.CommunicationEngine
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.locator.DeviceInfo
import vet.inpulse.libcomm.core.locator.DeviceInterfaceInfo
import vet.inpulse.libcomm.core.locator.StateSnapshot
import vet.inpulse.libcomm.core.protocol.capno.AvailableCapabilities
import vet.inpulse.libcomm.core.protocol.capno.BalanceGas
import vet.inpulse.libcomm.core.protocol.capno.RevisionFormat
import vet.inpulse.libcomm.core.protocol.capno.SensorSetting
import vet.inpulse.libcomm.core.protocol.capno.SoftwareRevision
import vet.inpulse.libcomm.core.protocol.capno.ZeroStatus
import vet.inpulse.libcomm.core.protocol.message.CapnoData
import vet.inpulse.libcomm.core.protocol.message.ModuleConfig
import vet.inpulse.libcomm.core.protocol.message.StartAcquisition
import vet.inpulse.libcomm.core.protocol.message.StopAll
import vet.inpulse.libcomm.core.util.isSuccessAndTrue

/**
 * Every default module receives the same `interactor`, which itself defaults to
 * `Interactor(engine)`; Kotlin lets a default value refer to earlier parameters, so overriding
 * `interactor` alone also rewires all default modules. ECG is fixed to the
 * BIPOLARS_WITH_1_PRECORDIAL layout and PPG to FULL_CLIENT calibration control. `ecgModule` and
 * `ppgModule` are typed as concrete implementations because startAcquisition and stopAcquisition
 * call their converter-control methods, which the interfaces are not shown to offer.
 */
class InMonitorV2 internal constructor(
    deviceInfo: DeviceInfo,
    stateSnapshot: StateSnapshot?,
    engine: CommunicationEngine,
    interfaceInfo: DeviceInterfaceInfo,
    override val interactor: Interactor = Interactor(engine),
    private val ecgModule: NewEcgModuleImpl = NewEcgModuleImpl(
        interactor,
        ecgDataType = EcgDataType.BIPOLARS_WITH_1_PRECORDIAL
    ),
    private val ppgModule: NewPpgModuleImpl = NewPpgModuleImpl(
        interactor,
        PpgCalibrationControlMode.FULL_CLIENT
    ),
    private val nibpModule: NibpModule = NibpModuleImpl(
        interactor,
    ),
    private val tempModule: TemperatureModule = InMonitorTemperatureModuleImpl(
        interactor,
        false
    ),
    private val capnoModule: CapnoModule = CapnoModuleImpl(
        interactor
    ),
    private val batteryModule: BatteryModule = MonitorBatteryModuleImpl(
        interactor
    ),
    private val wifiModule: WifiModule = WifiModuleImpl(
        interactor
    ),
    private val otaModule: OtaModule = OtaModuleImpl(
        interactor,
        2048,
        false
    ),
    private val rgbLedModule: RgbLedModule = RgbLedModuleImpl(interactor),
    private val customizationModule: CustomizationModule = CustomizationModuleImpl(interactor),
    private val pingerModule: PingerModule = PingerModuleImpl(
        interactor
    ),
) : Device(
    deviceInfo = deviceInfo,
    stateSnapshot = stateSnapshot,
    engine = engine,
    interfaceInfo = interfaceInfo
),
    EcgModule,
    PpgModule,
    NibpModule,
    TemperatureModule,
    CapnoModule,
    BatteryModule,
    WifiModule,
    OtaModule by otaModule,
    RgbLedModule by rgbLedModule,
    CustomizationModule by customizationModule,
    PingerModule by pingerModule
{

    // the modules are initialized in executeConnectionProcess
    override suspend fun initialize(scope: CoroutineScope) {
    }

    // Must be `inline` with `reified T` so that `filterIsInstance<T>` can test the type at run
    // time. It returns the first matching config or null, so for `[Ppg a, Ecg b, Ppg c]` the PPG
    // lookup yields `a` and `c` is not used to set up conversion, though all three still go out in
    // StartAcquisition.
    private inline fun <reified T: ModuleConfig> List<ModuleConfig>.firstOfType() =
            filterIsInstance<T>().firstOrNull()

    // The ECG properties are getters, so each read goes to `ecgModule` again instead of caching
    // the flow or value here.
    override val ecgLostSamples: StateFlow<Int>
        get() = ecgModule.ecgLostSamples

    override val ecgDataType: EcgDataType
        get() = ecgModule.ecgDataType

    override val ecgSamplingRate: StateFlow<Float>
        get() = ecgModule.ecgSamplingRate

    // The converters are started before the StartAcquisition message is sent, so conversion is
    // already running by the time the device is asked to start. A module with no config in
    // `modules` gets no converter started, but the full list is always sent unchanged.
    suspend fun startAcquisition(modules: List<ModuleConfig>): StartAcquisitionResult {
        return tryToStartAcquisition(connectionScope) {

            // initialize the ECG module internal processes
            modules
                    .firstOfType<ModuleConfig.Ecg>()
                    ?.let { ecgModule.startConvertingEcgData(this, it) }

            // initialize the PPG module internal processes
            modules
                    .firstOfType<ModuleConfig.Ppg>()
                    ?.let { ppgModule.startConvertingSamples(this, it) }

            // Waits for the device's reply to StartAcquisition; the Result carries either a
            // transport failure or whether the reply was an ACK.
            val acquisitionResult = interactor.sendAndCheckAckOrNack(StartAcquisition(modules))

            // Any failed Result or a successful `false` counts as a refusal. `error` throws
            // IllegalStateException inside the `tryToStartAcquisition` block; the message holds
            // the transport exception when there is one, otherwise the fixed "Device answered
            // Nack" text, because a successful Result has no exception.
            if (!acquisitionResult.isSuccessAndTrue()) {
                error("ACK was not received on StartAcquisition message: ${
                    acquisitionResult.exceptionOrNull() ?: "Device answered Nack"
                }")
            }
        }
    }

    // PPG calls go to the concrete `ppgModule`, the same instance whose converter startAcquisition
    // starts, so calibration and parameter changes act on the running pipeline.
    override suspend fun calibratePpg(ppgCalibrationParameters: PpgCalibrationParameters): Result<Boolean> {
        return ppgModule.calibratePpg(ppgCalibrationParameters)
    }

    override suspend fun getPpgParameters(): Result<PpgState> {
        return ppgModule.getPpgParameters()
    }

    // Reports the mode passed to the PPG module at construction, FULL_CLIENT unless a different
    // module was injected.
    override val ppgCalibrationControlMode: PpgCalibrationControlMode
        get() = ppgModule.ppgCalibrationControlMode

    override val ppgLostSamples: StateFlow<Int>
        get() = ppgModule.ppgLostSamples

    override val ppgSamplingRate: StateFlow<Float>
        get() = ppgModule.ppgSamplingRate

    override fun ppgStream(): Flow<PpgData> {
        return ppgModule.ppgStream()
    }

    override suspend fun requestPpgDiagnosis(): Result<PpgDiagnosis> {
        return ppgModule.requestPpgDiagnosis()
    }

    override suspend fun setPpgParameters(ppgState: PpgState): Result<Boolean> {
        return ppgModule.setPpgParameters(ppgState)
    }

    // The blood-pressure procedure, cancellation and calibration calls return the module's Result
    // untouched; success or failure is decided entirely by `nibpModule`.
    override suspend fun requestNibpProcedure(nibpProcedureRequest: NibpProcedureRequest): Result<Boolean> {
        return nibpModule.requestNibpProcedure(nibpProcedureRequest)
    }

    override val nibpLostSamples: StateFlow<Int>
        get() = nibpModule.nibpLostSamples

    override fun nibpCancellationEventsFromDevice(): Flow<Unit> {
        return nibpModule.nibpCancellationEventsFromDevice()
    }

    override fun nibpStream(): Flow<NibpData> {
        return nibpModule.nibpStream()
    }

    override suspend fun cancelNibpProcedure(): Result<Boolean> {
        return nibpModule.cancelNibpProcedure()
    }

    override suspend fun getNibpCalibrationGain(): Result<Float> {
        return nibpModule.getNibpCalibrationGain()
    }

    override suspend fun setNibpCalibrationPressure(pressure: Short): Result<Boolean> {
        return nibpModule.setNibpCalibrationPressure(pressure)
    }

    override suspend fun setNibpCalibrationGain(calibrationGain: Float): Result<Boolean> {
        return nibpModule.setNibpCalibrationGain(calibrationGain)
    }

    override suspend fun startNibpCalibration(): Result<Boolean> {
        return nibpModule.startNibpCalibration()
    }

    override suspend fun stopNibpCalibration(): Result<Boolean> {
        return nibpModule.stopNibpCalibration()
    }

    // The temperature module was built with `false` as its second argument; this class passes the
    // stream through without changing it.
    override fun temperatureStream(): Flow<TemperatureData> {
        return tempModule.temperatureStream()
    }

    // The capnography status flags are read live from `capnoModule` on each access, so collectors
    // always see that module's own StateFlows.
    override val capnoBreathsDetected: StateFlow<Boolean>
        get() = capnoModule.capnoBreathsDetected

    override val capnoIsStreaming: StateFlow<Boolean>
        get() = capnoModule.capnoIsStreaming

    override val capnoIsWarmingUp: StateFlow<Boolean>
        get() = capnoModule.capnoIsWarmingUp

    override val capnoIsZeroing: StateFlow<Boolean>
        get() = capnoModule.capnoIsZeroing

    override val capnoLostSamples: StateFlow<Int>
        get() = capnoModule.capnoLostSamples

    override val capnoNoBreathsDetected: StateFlow<Boolean>
        get() = capnoModule.capnoNoBreathsDetected

    // The return types are inferred from CapnoModule's declarations, as these two
    // expression-bodied overrides state none.
    override fun capnoState() = capnoModule.capnoState()

    override fun co2Unit() = capnoModule.co2Unit()

    override suspend fun capnoGetAvailableCapabilities(): Result<AvailableCapabilities> {
        return capnoModule.capnoGetAvailableCapabilities()
    }

    override suspend fun capnoGetSensorSetting(setting: SensorSetting): Result<SensorSetting> {
        return capnoModule.capnoGetSensorSetting(setting)
    }

    override suspend fun capnoGetSoftwareRevision(revisionFormat: RevisionFormat): Result<SoftwareRevision> {
        return capnoModule.capnoGetSoftwareRevision(revisionFormat)
    }

    override suspend fun capnoRequestZero(): Result<ZeroStatus> {
        return capnoModule.capnoRequestZero()
    }

    override suspend fun capnoResetNoBreathsDetectedFlag(): Result<Boolean> {
        return capnoModule.capnoResetNoBreathsDetectedFlag()
    }

    // All three compensation values are passed unchanged; any range checking lies in the
    // capnography module or the sensor.
    override suspend fun capnoSetGasCompensations(
        percentO2: Int,
        balanceGas: BalanceGas,
        anestheticAgent: Double
    ): Result<SensorSetting.GasCompensations> {
        return capnoModule.capnoSetGasCompensations(percentO2, balanceGas, anestheticAgent)
    }

    override suspend fun capnoSetPressureCompensation(barometricPressureMmhg: Int): Result<SensorSetting.BarometricPressure> {
        return capnoModule.capnoSetPressureCompensation(barometricPressureMmhg)
    }

    override fun capnoCo2Waveform(): Flow<CapnoData> {
        return capnoModule.capnoCo2Waveform()
    }

    override suspend fun capnoSetSensorSetting(setting: SensorSetting): Result<SensorSetting> {
        return capnoModule.capnoSetSensorSetting(setting)
    }

    override suspend fun capnoStartAcquisition(): Result<Boolean> {
        return capnoModule.capnoStartAcquisition()
    }

    override suspend fun capnoStopAcquisition(): Result<Boolean> {
        return capnoModule.capnoStopAcquisition()
    }

    // ECG samples come from the converter that startAcquisition arms, so this stream is tied to
    // the ECG config given there.
    override fun ecgStream(): Flow<EcgData> {
        return ecgModule.ecgStream()
    }

    override fun batteryStream(): Flow<BatteryInfo> {
        return batteryModule.batteryStream()
    }

    // Battery data is offered both raw, as a ShortArray, and decoded as BatteryInfo, each fetched
    // by `batteryModule`.
    override suspend fun getRawBatteryInfo(): Result<ShortArray> {
        return batteryModule.getRawBatteryInfo()
    }

    override suspend fun getBatteryInfo(): Result<BatteryInfo> {
        return batteryModule.getBatteryInfo()
    }

    override fun wifiEvents(): Flow<WifiEvent> {
        return wifiModule.wifiEvents()
    }

    override suspend fun getCurrentWifiConfiguration(): Result<WifiConfiguration?> {
        return wifiModule.getCurrentWifiConfiguration()
    }

    override suspend fun getCurrentWifiStatus(): Result<WifiStatus> {
        return wifiModule.getCurrentWifiStatus()
    }

    override suspend fun configureWifiNetwork(connectionInfo: WifiConnectionInfo): Result<Boolean> {
        return wifiModule.configureWifiNetwork(connectionInfo)
    }

    // Unlike the other Wi-Fi calls this returns a WifiConnectResult, not a Result, so the outcome
    // of the timeout and disconnect limits is reported in that type.
    override suspend fun waitForWifiConnection(
        timeoutMillis: Long,
        maxDisconnects: Int
    ): WifiConnectResult {
        return wifiModule.waitForWifiConnection(timeoutMillis, maxDisconnects)
    }

    override suspend fun wifiDisconnect(): Result<Boolean> {
        return wifiModule.wifiDisconnect()
    }

    override suspend fun scanWifiNetworks(): Result<List<AccessPoint>> {
        return wifiModule.scanWifiNetworks()
    }

    // The converters are stopped first and StopAll is sent afterwards; the Result of StopAll is
    // discarded, so a NACK or send failure does not reach the caller.
    override suspend fun stopAcquisition() {
        // stop ECG data conversion
        ecgModule.stopConvertingData()

        // stop PPG data conversion
        ppgModule.stopConvertingData()

        interactor.sendAndCheckAckOrNack(StopAll)
    }


    // The connection scope is handed to each module so their background work lives as long as the
    // connection; an exception from any initializer propagates and skips the ones after it. ECG
    // and PPG are not initialized here but started per acquisition, and the OTA, LED and
    // customization modules get no initialize call in this method.
    override suspend fun executeConnectionProcess(scope: CoroutineScope): Boolean {

        nibpModule.initialize(scope)
        tempModule.initialize(scope)
        capnoModule.initialize(scope)
        batteryModule.initialize(scope)
        wifiModule.initialize(scope)
        pingerModule.initialize(scope)

        // The method always reports success once every initializer has returned.
        return true
    }

    // Reuses stopAcquisition so the device gets StopAll and the converters are stopped before the
    // link closes.
    override suspend fun executeBeforeDisconnect() {
        stopAcquisition()
    }

}
