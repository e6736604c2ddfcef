package vet.inpulse.libcomm.core.device.types

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

import vet.inpulse.libcomm.core.device.data.StartAcquisitionResult
import vet.inpulse.libcomm.core.device.data.PpgCalibrationControlMode
import vet.inpulse.libcomm.core.device.module.BatteryModule
import vet.inpulse.libcomm.core.device.module.BootloaderModule
import vet.inpulse.libcomm.core.device.module.EcgModule
import vet.inpulse.libcomm.core.device.module.NibpModule
import vet.inpulse.libcomm.core.device.module.PingerModule
import vet.inpulse.libcomm.core.device.module.PpgModule
import vet.inpulse.libcomm.core.device.module.TemperatureModule
import vet.inpulse.libcomm.core.device.module.impl.BootloaderModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.InMonitorTemperatureModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.MonitorBatteryModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.NibpModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.PingerModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.ecg.EcgPpgModuleForInMonitorBasic
import vet.inpulse.libcomm.core.io.engine.CommunicationEngine
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.locator.DeviceInfo
import vet.inpulse.libcomm.core.locator.DeviceInterfaceInfo
import vet.inpulse.libcomm.core.locator.StateSnapshot
import vet.inpulse.libcomm.core.protocol.message.Connect
import vet.inpulse.libcomm.core.protocol.message.StartEcgPpg
import vet.inpulse.libcomm.core.protocol.message.StartTemp
import vet.inpulse.libcomm.core.protocol.message.StopAll
import vet.inpulse.libcomm.core.util.isSuccessAndTrue

/**
 * InMonitor device implementation supporting ECG (ECG/PPG), temperature, NIBP, battery monitoring,
 * and bootloader management.
 *
 * Extends [Device] and implements capabilities for sampling acquisition (start and stop), battery reading, bootloader functionality,
 * and NIBP operations.
 *
 * @param deviceInfo Identification and connection details for this device.
 * @param stateSnapshot Snapshot of previous device state, if any.
 * @param engine Communication engine to use for this device.
 * @param interfaceInfo Interface information for this device connection.
 * @param ppgCalibrationControlMode PPG calibration control mode passed to the ECG/PPG module.
 * @property useAutomaticTemperatureCoefficient Whether temperature conversion uses an automatic coefficient.
 * @property interactor Used to send messages to / receive messages from the device.
 * @property tempModule Temperature streaming module instance.
 * @property nibpModule NIBP (non-invasive blood pressure) control and streaming module instance.
 * @property batteryModule Battery diagnostics module instance.
 * @property bootloaderModule Bootloader interaction module instance.
 * @see Device
 */
class InMonitorBasic internal constructor(
    deviceInfo: DeviceInfo,
    stateSnapshot: StateSnapshot?,
    engine: CommunicationEngine,
    interfaceInfo: DeviceInterfaceInfo,
    ppgCalibrationControlMode: PpgCalibrationControlMode,
    val useAutomaticTemperatureCoefficient: Boolean,
    override val interactor: Interactor = Interactor(engine),
    private val ecgPpgModule: EcgPpgModuleForInMonitorBasic = EcgPpgModuleForInMonitorBasic(
        interactor = interactor,
        ppgCalibrationControlMode = ppgCalibrationControlMode
    ),
    private val tempModule: TemperatureModule = InMonitorTemperatureModuleImpl(
        interactor,
        useAutomaticTemperatureCoefficient
    ),
    private val nibpModule: NibpModule = NibpModuleImpl(interactor),
    private val batteryModule: BatteryModule = MonitorBatteryModuleImpl(interactor),
    private val bootloaderModule: BootloaderModule = BootloaderModuleImpl(interactor),
    private val pingerModule: PingerModule = PingerModuleImpl(
        interactor,
        300L
    )
) : Device(
    deviceInfo = deviceInfo,
    stateSnapshot = stateSnapshot,
    engine = engine,
    interfaceInfo = interfaceInfo
), EcgModule by ecgPpgModule, PpgModule by ecgPpgModule, TemperatureModule by tempModule,
    NibpModule by nibpModule, BatteryModule by batteryModule,
    BootloaderModule by bootloaderModule, PingerModule by pingerModule {

    override suspend fun executeConnectionProcess(scope: CoroutineScope): Boolean {
        // Nothing else is set up until the device acknowledges Connect.
        val connectResult = interactor.sendAndCheckAckOrNack(Connect, 2L)
        // A NACK or a failed send returns false before any module is initialized.
        if (connectResult.isSuccessAndTrue().not()) {
            return false
        }

        // These modules start only after Connect is acknowledged, all in the caller's scope. The
        // ECG/PPG and bootloader modules are not initialized here.
        nibpModule.initialize(scope)
        tempModule.initialize(scope)
        batteryModule.initialize(scope)
        pingerModule.initialize(scope)
        // The ping-limit watcher is started only after the pinger has been initialized, and in the
        // same scope.
        autoDisconnectOnPingLimit(scope, pingerModule, 10)

        return true
    }

    // Modules are initialized individually during the connection process.
    override suspend fun initialize(scope: CoroutineScope) {
    }

    /**
     * Initiates ECG/PPG acquisition, temperature streaming if requested.
     *
     * @param ecgPpg Start ECG/PPG acquisition.
     * @param temperature Start temperature streaming.
     * @return Detailed result of the start operation.
     */
    suspend fun startAcquisition(
        ecgPpg: Boolean = true,
        temperature: Boolean = true
    ): StartAcquisitionResult {
        // Sample conversion is started before either start command is sent, so conversion is
        // already running when the device begins streaming. If both flags are false, the list is
        // empty, no check runs, and only conversion is started.
        return tryToStartAcquisition(
            connectionScope = connectionScope,
            op = {
                ecgPpgModule.startConvertingSamples(this)

                val results = listOfNotNull(
                    if (ecgPpg) {
                        // Both start commands are sent concurrently. awaitAll waits for every one
                        // before any result is checked.
                        async {
                            interactor.sendAndCheckAckOrNack(
                                StartEcgPpg
                            ).isSuccessAndTrue()
                        }
                    } else null,
                    if (temperature) {
                        async {
                            interactor.sendAndCheckAckOrNack(
                                StartTemp
                            ).isSuccessAndTrue()
                        }
                    } else null
                ).awaitAll()
                results.forEach { success ->
                    check(success) {
                        "could not start all modules. results: $results"
                    }
                }
            }
        )
    }

    /**
     * Stops any ongoing data acquisition (ECG/PPG + Temperature).
     */
    override suspend fun stopAcquisition() {
        // Conversion is stopped before StopAll is sent.
        ecgPpgModule.stopConvertingSamples()
        // The StopAll acknowledgement is not checked, so this returns normally whether or not the
        // device accepts it.
        interactor.sendAndCheckAckOrNack(StopAll)
    }
}
