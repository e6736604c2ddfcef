/*
 * Asks the device for its firmware version by sending GetFirmwareVersion through the interactor
 * and keeping only a FirmwareVersion reply.
 */
package vet.inpulse.libcomm.core.locator

import kotlinx.coroutines.CoroutineScope

import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.protocol.message.FirmwareVersion
import vet.inpulse.libcomm.core.protocol.message.GetFirmwareVersion

/**
 * A failed exchange yields null through getOrNull instead of throwing.
 */
internal suspend fun CoroutineScope.fwVersionDef(
    interactor: Interactor): FirmwareVersion? =
    interactor.sendAndWaitForResponse(message = GetFirmwareVersion, ::firmwareVersionFilter, retries = 2, 1000L)
        .map { it.message as FirmwareVersion }.getOrNull()
