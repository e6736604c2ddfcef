/*
 * Wraps an InCardio v3 connection as a Device whose ECG, battery, Wi-Fi, OTA, RGB LED,
 * customization and pinger interfaces are delegated to module objects, which by default all share
 * one Interactor built from the engine. Connecting initializes the pinger and battery modules and
 * ties automatic disconnection to the pinger. Starting and stopping acquisition pairs local ECG
 * data conversion with StartAcquisition and StopAll messages. Acquisition is stopped before every
 * disconnect.
 */
package vet.inpulse.libcomm.core.device.types

import kotlinx.coroutines.CoroutineScope

import vet.inpulse.libcomm.core.device.data.EcgDataType
import vet.inpulse.libcomm.core.device.data.StartAcquisitionResult
import vet.inpulse.libcomm.core.device.module.BatteryModule
import vet.inpulse.libcomm.core.device.module.CustomizationModule
import vet.inpulse.libcomm.core.device.module.EcgModule
import vet.inpulse.libcomm.core.device.module.OtaModule
import vet.inpulse.libcomm.core.device.module.PingerModule
import vet.inpulse.libcomm.core.device.module.RgbLedModule
import vet.inpulse.libcomm.core.device.module.WifiModule
import vet.inpulse.libcomm.core.device.module.impl.CustomizationModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.OtaModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.PingerModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.ProtocolV2BatteryModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.RgbLedModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.WifiModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.ecg.NewEcgModuleImpl
import vet.inpulse.libcomm.core.io.engine.CommunicationEngine
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.locator.DeviceInfo
import vet.inpulse.libcomm.core.locator.DeviceInterfaceInfo
import vet.inpulse.libcomm.core.locator.StateSnapshot
import vet.inpulse.libcomm.core.protocol.message.ModuleConfig
import vet.inpulse.libcomm.core.protocol.message.StartAcquisition
import vet.inpulse.libcomm.core.protocol.message.StopAll
import vet.inpulse.libcomm.core.util.isSuccessAndTrue

/**
 * Implementation of the communication wrapper for InCardio v3.
 */
internal class InCardioV3(
    deviceInfo: DeviceInfo,
    stateSnapshot: StateSnapshot?,
    engine: CommunicationEngine,
    interfaceInfo: DeviceInterfaceInfo,
    override val interactor: Interactor = Interactor(engine),
    private val ecgModule: NewEcgModuleImpl = NewEcgModuleImpl(interactor, EcgDataType.BIPOLARS_WITH_6_PRECORDIALS),
    private val batteryModule: BatteryModule = ProtocolV2BatteryModuleImpl(interactor),
    private val wifiModule: WifiModule = WifiModuleImpl(interactor),
    private val otaModule: OtaModule = OtaModuleImpl(interactor, 2048, false),
    private val rgbLedModule: RgbLedModule = RgbLedModuleImpl(interactor),
    private val customizationModule: CustomizationModule = CustomizationModuleImpl(interactor),
    private val pingerModule: PingerModule = PingerModuleImpl(interactor),
) : Device(deviceInfo, stateSnapshot, engine, interfaceInfo),
    EcgModule by ecgModule,
    BatteryModule by batteryModule,
    WifiModule by wifiModule,
    OtaModule by otaModule,
    RgbLedModule by rgbLedModule,
    CustomizationModule by customizationModule,
    PingerModule by pingerModule {

        /**
         * Always reports success; nothing here waits on the device or checks a reply.
         */
        override suspend fun executeConnectionProcess(
            scope: CoroutineScope
        ): Boolean {
            pingerModule.initialize(scope)
            batteryModule.initialize(scope)
            // The watchdog uses the same pinger instance initialized just above, so that module
            // must be initialized first.
            this.autoDisconnectOnPingLimit(scope, pingerModule, 3)
            return true
        }

        /**
         * The base cleanup runs first, then acquisition is stopped, so the StopAll message goes
         * out while the connection is still open.
         */
        override suspend fun executeBeforeDisconnect() {
            super.executeBeforeDisconnect()
            stopAcquisition()
        }

        /**
         * Left empty, so a call to this device's initialize starts no module; module setup happens
         * only in executeConnectionProcess.
         */
        override suspend fun initialize(scope: CoroutineScope) {}

        /**
         * Start acquisition
         * @param config the ecg config
         * @return a [StartAcquisitionResult]
         */
        suspend fun startAcquisition(config: ModuleConfig.Ecg): StartAcquisitionResult {
            // The block runs in connectionScope, and any exception it throws, including the check
            // failure below, is handled by tryToStartAcquisition.
            return tryToStartAcquisition(connectionScope) { scope ->
                ecgModule.startConvertingEcgData(scope, config)
                // Conversion is started before the command is sent. Each request carries a
                // one-element config list.
                val acquisitionResult = interactor.sendAndCheckAckOrNack(StartAcquisition(listOf(config)))
                // Fails when the send returned an exception, or when it succeeded but the device
                // answered Nack (false). The message shows the exception or, when there is none,
                // "Device answered Nack".
                check(acquisitionResult.isSuccessAndTrue()) {
                    "ACK was not received on StartAcquisition message: ${acquisitionResult.exceptionOrNull() ?: "Device answered Nack"}"
                }
            }
        }

        /**
         * Stops acquisition.
         */
        override suspend fun stopAcquisition() {
            // Local conversion is stopped before the device is told to stop. The ACK/NACK result
            // of StopAll is ignored, so this method never reports a failed stop.
            ecgModule.stopConvertingData()
            interactor.sendAndCheckAckOrNack(StopAll)
        }
}
