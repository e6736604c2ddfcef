/*
 * Models one heart-monitor device that talks over a single Interactor built on the
 * CommunicationEngine. The ECG, battery and bootloader modules all share that Interactor, and the
 * class exposes their interfaces by delegating to them. Connecting sends a Bluetooth or USB
 * connect message and waits for a Connected reply, then starts the battery module. Disconnecting
 * sends Disconnect first. Acquisition runs through the base class's tryToStartAcquisition on
 * connectionScope, with an extra start/stop round for protocol-version-1 devices.
 */
package vet.inpulse.libcomm.core.device.types

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.libcomm.core.device.data.EcgDataType
import vet.inpulse.libcomm.core.device.data.StartAcquisitionResult
import vet.inpulse.libcomm.core.device.module.BatteryModule
import vet.inpulse.libcomm.core.device.module.BootloaderModule
import vet.inpulse.libcomm.core.device.module.EcgModule
import vet.inpulse.libcomm.core.device.module.impl.BootloaderModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.InCardioBatteryModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.ecg.LegacyEcgModuleImpl
import vet.inpulse.libcomm.core.io.engine.CommunicationEngine
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.locator.DeviceInfo
import vet.inpulse.libcomm.core.locator.DeviceInterfaceInfo
import vet.inpulse.libcomm.core.locator.StateSnapshot
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.libcomm.core.protocol.message.ConnectBt
import vet.inpulse.libcomm.core.protocol.message.ConnectUsb
import vet.inpulse.libcomm.core.protocol.message.Connected
import vet.inpulse.libcomm.core.protocol.message.Disconnect
import vet.inpulse.libcomm.core.protocol.message.PrepareSendEcg
import vet.inpulse.libcomm.core.protocol.message.StartAcquisition
import vet.inpulse.libcomm.core.protocol.message.StopAcquisition
import vet.inpulse.shared.all.log.LoggerInterface

/**
 * The interactor parameter comes before the module parameters so their default values can use it,
 * which gives every default module the same Interactor instance.
 */
internal class InCardio(
    deviceInfo: DeviceInfo,
    stateSnapshot: StateSnapshot?,
    engine: CommunicationEngine,
    interfaceInfo: DeviceInterfaceInfo,
    override val interactor: Interactor = Interactor(engine),
    private val ecgModule: LegacyEcgModuleImpl = LegacyEcgModuleImpl(
        interactor, EcgDataType.BIPOLARS_WITH_6_PRECORDIALS
    ),
    private val batteryModule: BatteryModule = InCardioBatteryModuleImpl(interactor),
    private val bootloaderModule: BootloaderModule = BootloaderModuleImpl(interactor),
) : Device(deviceInfo, stateSnapshot, engine, interfaceInfo),
    EcgModule by ecgModule,
    BatteryModule by batteryModule,
    BootloaderModule by bootloaderModule
{

    /* ============================================================================================ */
    /*  LOGGING                                                                                     */
    /* ============================================================================================ */
    private val logger: LoggerInterface = libcommLogModule.getLogger(InCardio::class)

    /* ============================================================================================ */
    /*  CONNECTION PROCESS                                                                          */
    /* ============================================================================================ */
    override suspend fun initialize(scope: CoroutineScope) { }

    // Returns false when no Connected reply is matched, so the battery module is started only on a
    // successful handshake.
    override suspend fun executeConnectionProcess(scope: CoroutineScope): Boolean {
        // A Bluetooth interface gets ConnectBt, and every other interface gets ConnectUsb.
        val message = if (`interface`.isBluetooth()) ConnectBt else ConnectUsb

        // The predicate only accepts Connected, so the cast inside map cannot fail on a matched
        // reply.
        val connected = interactor.sendAndWaitForResponse(
            message,
            { it is Connected },
            2,
            1000
        ).map { it.message as Connected }

        // A failed Result ends the connection process here, before any module setup.
        if (connected.isFailure) {
            return false
        }

        // Runs after the handshake so the battery module's exchanges go to a device that has
        // already answered Connected.
        batteryModule.initialize(scope)

        return true
    }


    /* ============================================================================================ */
    /*  DISCONNECTION PROCESS                                                                       */
    /* ============================================================================================ */
    override suspend fun executeBeforeDisconnect() {
        // The ack/nack result is not read, so the disconnect continues whatever the device
        // replies.
        interactor.sendAndCheckAckOrNack(Disconnect, 3)
    }

    /* ============================================================================================ */
    /*  ACQUISITION PROCESS                                                                         */
    /* ============================================================================================ */
    suspend fun startAcquisition(): StartAcquisitionResult = tryToStartAcquisition(
        connectionScope
    ) { scope ->
        // Protocol version 1 devices only stream after a start/stop/start sequence
        if (deviceInfo.protocolVersion == 1) {
            // This branch is taken only when deviceInfo.protocolVersion equals 1, and other
            // versions go straight to the ECG module's start.
            logger.i { "Incardio (Legacy) with protocol version 1 has a bug: The acquisition needs to be started twice" }
            // The first start waits for PrepareSendEcg, but its Result is not checked, so the stop
            // below is sent even if no reply arrives.
            interactor.sendAndWaitForResponse(
                StartAcquisition(emptyList()),
                { it is PrepareSendEcg },
                1,
                1000
            ).map { it.message as PrepareSendEcg }

            // Stops the first acquisition so the ECG module's own start below begins a fresh
            // stream.
            interactor.sendAndCheckAckOrNack(StopAcquisition(emptyList()))

            logger.i { "Stopping acquisition, preparing to restart it (incardio bug)" }
        }
        // Uses the scope passed in by tryToStartAcquisition rather than connectionScope directly.
        ecgModule.startAcquisition(scope)
    }

    // Stopping is handed to the same ecgModule instance that started the acquisition.
    override suspend fun stopAcquisition() = ecgModule.stopAcquisition()
}
