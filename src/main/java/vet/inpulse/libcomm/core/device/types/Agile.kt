/*
 * Models the Agile device on top of Device. ECG and bootloader calls are delegated to module
 * objects that share one Interactor. Connecting sends ConnectUsb and waits for Connected. Starting
 * acquisition starts the legacy ECG module and then switches the pads off, failing if that switch
 * is not acknowledged.
 */
package vet.inpulse.libcomm.core.device.types

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.libcomm.core.device.data.EcgDataType
import vet.inpulse.libcomm.core.device.data.StartAcquisitionResult
import vet.inpulse.libcomm.core.device.module.BootloaderModule
import vet.inpulse.libcomm.core.device.module.EcgModule
import vet.inpulse.libcomm.core.device.module.EcgTouchingPadsModule
import vet.inpulse.libcomm.core.device.module.impl.BootloaderModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.ecg.LegacyEcgModuleImpl
import vet.inpulse.libcomm.core.io.engine.CommunicationEngine
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.locator.DeviceInfo
import vet.inpulse.libcomm.core.locator.DeviceInterfaceInfo
import vet.inpulse.libcomm.core.locator.StateSnapshot
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.shared.all.log.getLogger
import vet.inpulse.libcomm.core.protocol.message.ConnectUsb
import vet.inpulse.libcomm.core.protocol.message.Connected
import vet.inpulse.libcomm.core.protocol.message.Disconnect
import vet.inpulse.libcomm.core.protocol.message.SetChannelsOn
import vet.inpulse.libcomm.core.util.isSuccessAndTrue

/**
 * Default arguments are evaluated in order, so the default ECG and bootloader modules are built on
 * whatever interactor is passed or created first.
 */
class Agile internal constructor(
    deviceInfo: DeviceInfo,
    stateSnapshot: StateSnapshot?,
    engine: CommunicationEngine,
    interfaceInfo: DeviceInterfaceInfo,
    override val interactor: Interactor = Interactor(engine),
    private val ecgModule: LegacyEcgModuleImpl = LegacyEcgModuleImpl(
        interactor, EcgDataType.BIPOLARS_WITH_PAD
    ),
    private val bootloaderModule: BootloaderModule = BootloaderModuleImpl(interactor)
) : Device(
    deviceInfo,
    stateSnapshot,
    engine,
    interfaceInfo,
), EcgModule by ecgModule, BootloaderModule by bootloaderModule, EcgTouchingPadsModule {

    private val logger = libcommLogModule.getLogger<Agile>()

    override suspend fun executeConnectionProcess(scope: CoroutineScope): Boolean {
        val result = interactor.sendAndWaitForResponse(
            ConnectUsb,
            { it is Connected },
            2L,
            1000L
        )
        // The predicate already matched Connected, so the cast holds. The message itself is
        // dropped, and only success is returned.
        return result.map { it.message as Connected }.isSuccess
    }

    override suspend fun executeBeforeDisconnect() {
        interactor.sendAndCheckAckOrNack(Disconnect, 3L)
    }

    override suspend fun setPadsActive(active: Boolean): Result<Boolean> {
        val command = if (active) SetChannelsOn.PAD_ON_CHANNELS_OFF else SetChannelsOn.PAD_OFF_CHANNELS_ON
        return interactor.sendAndCheckAckOrNack(command).also {
            logger.d { "setPadsActive (active? $active) -----> $it" }
        }
    }

    /**
     * Runs inside tryToStartAcquisition on connectionScope, with the ECG module started before the
     * pad command is sent.
     */
    suspend fun startAcquisition(): StartAcquisitionResult = tryToStartAcquisition(connectionScope) {
        ecgModule.startAcquisition(this)
        val result = setPadsActive(active = false)
        // A failed send or a false reply makes check throw IllegalStateException into
        // tryToStartAcquisition, after the ECG module has already started.
        check(result.isSuccessAndTrue()) { "Failed to turn off Agile Pads during start acquisition process" }
    }

    /**
     * Only the ECG module is stopped, and the pad state set at start is left unchanged.
     */
    override suspend fun stopAcquisition() {
        ecgModule.stopAcquisition()
    }
}
