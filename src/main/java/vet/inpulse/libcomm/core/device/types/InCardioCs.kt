/*
 * Builds one Interactor over the engine and shares it with a legacy ECG module, set for bipolar
 * leads plus six precordials, and a bootloader module, which implement this device's EcgModule and
 * BootloaderModule interfaces by delegation. Connecting sends ConnectUsb and reports success only
 * when a Connected reply arrives.
 */
package vet.inpulse.libcomm.core.device.types

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.libcomm.core.device.data.EcgDataType
import vet.inpulse.libcomm.core.device.data.StartAcquisitionResult
import vet.inpulse.libcomm.core.device.module.BootloaderModule
import vet.inpulse.libcomm.core.device.module.EcgModule
import vet.inpulse.libcomm.core.device.module.impl.BootloaderModuleImpl
import vet.inpulse.libcomm.core.device.module.impl.ecg.LegacyEcgModuleImpl
import vet.inpulse.libcomm.core.io.engine.CommunicationEngine
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.locator.DeviceInfo
import vet.inpulse.libcomm.core.locator.DeviceInterfaceInfo
import vet.inpulse.libcomm.core.locator.StateSnapshot
import vet.inpulse.libcomm.core.protocol.message.ConnectUsb
import vet.inpulse.libcomm.core.protocol.message.Connected

/**
 * The module defaults read the interactor parameter, so a caller-supplied interactor is also the
 * one the default modules use.
 */
internal class InCardioCs(
    deviceInfo: DeviceInfo,
    stateSnapshot: StateSnapshot?,
    engine: CommunicationEngine,
    interfaceInfo: DeviceInterfaceInfo,
    override val interactor: Interactor = Interactor(engine),
    private val ecgModule: LegacyEcgModuleImpl = LegacyEcgModuleImpl(interactor = interactor, ecgDataType = EcgDataType.BIPOLARS_WITH_6_PRECORDIALS),
    private val bootloaderModule: BootloaderModule = BootloaderModuleImpl(interactor = interactor),
) : Device(deviceInfo, stateSnapshot, engine, interfaceInfo), EcgModule by ecgModule, BootloaderModule by bootloaderModule {

  override suspend fun executeConnectionProcess(scope: CoroutineScope): Boolean {
    // The predicate accepts only Connected replies, so other incoming messages do not complete
    // this wait.
    val result = interactor.sendAndWaitForResponse(
        message = ConnectUsb,
        predicate = { it is Connected },
        2L,
        1000L
    )

    // Messages reaching this map passed the predicate, so the cast to Connected holds.
    val connectionResult = result.map { it.message as Connected }

    return connectionResult.isSuccess
  }

  suspend fun startAcquisition(): StartAcquisitionResult {
    // The ECG module starts acquisition inside the device's connection scope through the base
    // class's tryToStartAcquisition.
    return tryToStartAcquisition(connectionScope) { scope ->
      ecgModule.startAcquisition(scope)
    }
  }

  /**
   * Stopping bypasses tryToStartAcquisition and goes straight to the ECG module.
   */
  override suspend fun stopAcquisition() = ecgModule.stopAcquisition()
}
