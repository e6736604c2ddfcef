/*
 * Builds the device from feature modules that all share one Interactor over the engine. Kotlin
 * delegation exposes each module's interface, so callers use the device itself as the NIBP,
 * battery, Wi-Fi, OTA, customization or pinger module. Every module is a constructor parameter
 * with a default, so a module built elsewhere can be passed in instead. Setup happens in
 * executeConnectionProcess, while initialize does nothing, so modules are ready only after the
 * connection process has run.
 */
package vet.inpulse.libcomm.core.device.types

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.libcomm.core.device.module.BatteryModule
import vet.inpulse.libcomm.core.device.module.CustomizationModule
import vet.inpulse.libcomm.core.device.module.NibpModule
import vet.inpulse.libcomm.core.device.module.OtaModule
import vet.inpulse.libcomm.core.device.module.PingerModule
import vet.inpulse.libcomm.core.device.module.WifiModule
import vet.inpulse.libcomm.core.device.module.impl.CustomizationModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.NibpModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.OtaModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.PingerModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.ProtocolV2BatteryModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.WifiModuleImpl
import vet.inpulse.libcomm.core.io.engine.CommunicationEngine
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.locator.DeviceInfo
import vet.inpulse.libcomm.core.locator.DeviceInterfaceInfo
import vet.inpulse.libcomm.core.locator.StateSnapshot
import vet.inpulse.libcomm.core.protocol.message.StopAll

/**
 * The NIBP device on protocol V2: the BpScan's NIBP, battery and pinger modules, with the Wi-Fi, OTA and
 * customization modules that the V2 devices' configuration uses. No Connect handshake, as on the other V2 devices.
 */
class BpScanV2 internal constructor(
    deviceInfo: DeviceInfo,
    stateSnapshot: StateSnapshot?,
    engine: CommunicationEngine,
    interfaceInfo: DeviceInterfaceInfo,
    override val interactor: Interactor = Interactor(engine),
    private val nibpModule: NibpModule = NibpModuleImpl(interactor),
    private val batteryModule: BatteryModule = ProtocolV2BatteryModuleImpl(interactor),
    private val wifiModule: WifiModule = WifiModuleImpl(interactor),
    private val otaModule: OtaModule = OtaModuleImpl(interactor, 2048, false),
    private val customizationModule: CustomizationModule = CustomizationModuleImpl(interactor),
    private val pingerModule: PingerModule = PingerModuleImpl(interactor),
) : Device(deviceInfo, stateSnapshot, engine, interfaceInfo),
    NibpModule by nibpModule,
    BatteryModule by batteryModule,
    WifiModule by wifiModule,
    OtaModule by otaModule,
    CustomizationModule by customizationModule,
    PingerModule by pingerModule {

    // Modules are initialized by executeConnectionProcess instead.
    override suspend fun initialize(scope: CoroutineScope) {}

    /**
     * Stops everything on the device with one StopAll message; the Result of the ack or nack check
     * is not looked at here.
     */
    override suspend fun stopAcquisition() {
        interactor.sendAndCheckAckOrNack(StopAll)
    }

    /**
     * Only the NIBP, battery and pinger modules are initialized; Wi-Fi, OTA and customization get
     * no initialize call here. It returns true once these calls return.
     */
    override suspend fun executeConnectionProcess(scope: CoroutineScope): Boolean {
        nibpModule.initialize(scope)
        batteryModule.initialize(scope)
        pingerModule.initialize(scope)
        // Runs after the pinger is initialized, with 3 as the limit passed to
        // autoDisconnectOnPingLimit.
        autoDisconnectOnPingLimit(scope, pingerModule, 3)
        return true
    }
}
