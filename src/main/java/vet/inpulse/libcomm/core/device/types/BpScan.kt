/*
 * Models a blood-pressure scan device whose NIBP, battery, bootloader and pinger interfaces are
 * delegated to modules that share one interactor. Connecting sends Connect and, only if it is
 * acknowledged, initializes the NIBP, battery and pinger modules and sets up auto-disconnect. The
 * bootloader module is not initialized here.
 */
package vet.inpulse.libcomm.core.device.types

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.libcomm.core.device.module.BatteryModule
import vet.inpulse.libcomm.core.device.module.BootloaderModule
import vet.inpulse.libcomm.core.device.module.NibpModule
import vet.inpulse.libcomm.core.device.module.PingerModule
import vet.inpulse.libcomm.core.device.module.impl.BootloaderModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.MonitorBatteryModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.NibpModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.PingerModuleImpl
import vet.inpulse.libcomm.core.io.engine.CommunicationEngine
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.locator.DeviceInfo
import vet.inpulse.libcomm.core.locator.DeviceInterfaceInfo
import vet.inpulse.libcomm.core.locator.StateSnapshot
import vet.inpulse.libcomm.core.protocol.message.Connect
import vet.inpulse.libcomm.core.protocol.message.StopAll
import vet.inpulse.libcomm.core.util.isSuccessAndTrue

/**
 * The default module arguments all wrap the same interactor built from the engine, so every
 * default module uses one channel.
 */
class BpScan(
    deviceInfo: DeviceInfo,
    stateSnapshot: StateSnapshot?,
    engine: CommunicationEngine,
    interfaceInfo: DeviceInterfaceInfo,
    override val interactor: Interactor = Interactor(engine),
    private val nibpModule: NibpModule = NibpModuleImpl(interactor),
    private val batteryModule: BatteryModule = MonitorBatteryModuleImpl(interactor),
    private val bootloaderModule: BootloaderModule = BootloaderModuleImpl(interactor),
    private val pingerModule: PingerModule = PingerModuleImpl(interactor),
) : Device(deviceInfo, stateSnapshot, engine, interfaceInfo),
    NibpModule by nibpModule,
    BatteryModule by batteryModule,
    BootloaderModule by bootloaderModule,
    PingerModule by pingerModule {

    // Modules are initialized by executeConnectionProcess instead.
    override suspend fun initialize(scope: CoroutineScope) {}

    /**
     * The ack-or-nack result is discarded, so a failed StopAll goes unreported to the caller.
     */
    override suspend fun stopAcquisition() {
        interactor.sendAndCheckAckOrNack(StopAll)
    }

    /**
     * Connect is sent with the argument 2L. A failed or false answer returns false before any
     * module is initialized.
     */
    override suspend fun executeConnectionProcess(scope: CoroutineScope): Boolean {
        val connectionAnswerSuccess = interactor.sendAndCheckAckOrNack(Connect, 2L).isSuccessAndTrue()
        if (!connectionAnswerSuccess) {
            return false
        }

        nibpModule.initialize(scope)
        batteryModule.initialize(scope)
        pingerModule.initialize(scope)
        // Runs after the pinger is initialized, passing a limit of 3.
        autoDisconnectOnPingLimit(scope, pingerModule, 3)

        return true
    }

}
