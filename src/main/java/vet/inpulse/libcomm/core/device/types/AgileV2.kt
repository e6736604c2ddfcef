/*
 * AgileV2 is a device that bundles ECG, RGB LED, customization and OTA features by delegating each
 * interface to a module object, all built on one Interactor made from the communication engine.
 * Connecting only arms a pinger that disconnects the device after repeated failed pings. Starting
 * an acquisition runs in order: begin ECG data conversion, send StartAcquisition, then switch the
 * pads off. Stopping halts conversion and sends StopAll, and disconnecting always stops
 * acquisition first.
 */
package vet.inpulse.libcomm.core.device.types

import kotlinx.coroutines.CoroutineScope

import vet.inpulse.libcomm.core.device.data.EcgDataType
import vet.inpulse.libcomm.core.device.data.StartAcquisitionResult
import vet.inpulse.libcomm.core.device.module.CustomizationModule
import vet.inpulse.libcomm.core.device.module.EcgModule
import vet.inpulse.libcomm.core.device.module.EcgTouchingPadsModule
import vet.inpulse.libcomm.core.device.module.OtaModule
import vet.inpulse.libcomm.core.device.module.PingerModule
import vet.inpulse.libcomm.core.device.module.RgbLedModule
import vet.inpulse.libcomm.core.device.module.impl.CustomizationModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.OtaModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.PingerModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.RgbLedModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.ecg.NewEcgModuleImpl
import vet.inpulse.libcomm.core.io.engine.CommunicationEngine
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.locator.DeviceInfo
import vet.inpulse.libcomm.core.locator.DeviceInterfaceInfo
import vet.inpulse.libcomm.core.locator.StateSnapshot
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.libcomm.core.protocol.message.EcgGain
import vet.inpulse.libcomm.core.protocol.message.EcgGetPadsStatus
import vet.inpulse.libcomm.core.protocol.message.EcgPadsControl
import vet.inpulse.libcomm.core.protocol.message.EcgPadsStatus
import vet.inpulse.libcomm.core.protocol.message.EcgSamplingRate
import vet.inpulse.libcomm.core.protocol.message.ModuleConfig
import vet.inpulse.libcomm.core.protocol.message.StartAcquisition
import vet.inpulse.libcomm.core.protocol.message.StopAll
import vet.inpulse.libcomm.core.util.isSuccessAndTrue

/**
 * Default arguments are evaluated left to right, so every default module receives the same
 * interactor, whether it is built from engine or passed in. The ECG module decodes data as
 * BIPOLARS_WITH_PAD.
 */
class AgileV2 internal constructor(
    deviceInfo: DeviceInfo,
    stateSnapshot: StateSnapshot?,
    engine: CommunicationEngine,
    interfaceInfo: DeviceInterfaceInfo,
    override val interactor: Interactor = Interactor(engine),
    private val ecgModule: NewEcgModuleImpl = NewEcgModuleImpl(interactor, EcgDataType.BIPOLARS_WITH_PAD),
    private val rgbLedModule: RgbLedModule = RgbLedModuleImpl(interactor),
    private val customizationModule: CustomizationModule = CustomizationModuleImpl(interactor, true),
    private val otaModule: OtaModule = OtaModuleImpl(interactor, 2048, false),
    private val pingerModule: PingerModule = PingerModuleImpl(interactor)
) : Device(deviceInfo, stateSnapshot, engine, interfaceInfo), EcgModule by ecgModule,
    RgbLedModule by rgbLedModule, CustomizationModule by customizationModule,
    OtaModule by otaModule, EcgTouchingPadsModule {

    private val logger = libcommLogModule.getLogger(AgileV2::class)

    /**
     * Stopping here ends data conversion and tells the device to stop all activity before the link
     * drops.
     */
    override suspend fun executeBeforeDisconnect() {
        stopAcquisition()
    }

    override suspend fun executeConnectionProcess(
        childScope: CoroutineScope
    ): Boolean {
        // Disconnect automatically after 3 failed pings
        autoDisconnectOnPingLimit(childScope, pingerModule, 3)
        // Returning true means connecting never fails at this step; ping failures are handled
        // later by the auto-disconnect job.
        return true
    }

    override suspend fun setPadsActive(active: Boolean): Result<Boolean> {
        val message = EcgPadsControl(active)
        // The Result is true on ACK, false on NACK, and a failure if sending or waiting fails.
        val result = interactor.sendAndCheckAckOrNack(message)
        logger.d { "setPadsActive (active? $active) -----> $result" }
        return result
    }

    /**
     * Asks the device for its pad status and yields the padIsOn flag from the first EcgPadsStatus
     * reply.
     */
    suspend fun isPadActive(): Result<Boolean> {
        return interactor.sendAndWaitForResponse(
            EcgGetPadsStatus,
            { message -> message is EcgPadsStatus },
            1,
            1000
        )
            .map { epoch ->
                val status = epoch.message as EcgPadsStatus
                // The cast relies on the predicate above accepting only EcgPadsStatus messages.
                status.padIsOn
            }
    }

    suspend fun startAcquisition(): StartAcquisitionResult {
        // Each failed step throws IllegalStateException, which skips the remaining steps of this
        // block.
        return tryToStartAcquisition(connectionScope) { scope ->
            val ecgModuleConfig = ModuleConfig.Ecg(
                samplingRate = EcgSamplingRate.Hz500, gain = EcgGain.Gain1
            )

            // Conversion uses the same 500 Hz, gain 1 config that is sent to the device, so
            // decoding matches the stream.
            ecgModule.startConvertingEcgData(scope, ecgModuleConfig)

            val startAcquisitionMessage = StartAcquisition(listOf(ecgModuleConfig))
            interactor.sendAndCheckAckOrNack(startAcquisitionMessage).also { ackResult ->
                if (!ackResult.isSuccessAndTrue()) {
                    val msg = "ACK was not received on StartAcquisition message"
                    // A failed send reports its exception; a successful false result, meaning a
                    // NACK, reports "Received nack".
                    throw IllegalStateException("$msg: ${ackResult.exceptionOrNull() ?: "Received nack"}")
                }
            }

            // The pads are switched off only after the device has acknowledged the start.
            setPadsActive(false).also { ackResult ->
                if (!ackResult.isSuccessAndTrue()) {
                    val msg = "Failed to turn off Agile Pads during start acquisition process"
                    throw IllegalStateException(msg)
                }
            }
        }
    }

    override suspend fun stopAcquisition() {
        ecgModule.stopConvertingData()

        // The StopAll ACK result is not checked, so this returns normally even on a NACK.
        interactor.sendAndCheckAckOrNack(StopAll)
    }
}
