/*
 * Asks the device for its MAC address by sending GetMac, accepting only a MyMac reply and
 * returning its macAddress.
 */
package vet.inpulse.libcomm.core.locator

import kotlinx.coroutines.CoroutineScope

import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress
import vet.inpulse.libcomm.core.protocol.message.GetMac
import vet.inpulse.libcomm.core.protocol.message.MyMac

/**
 * A failed exchange yields null through getOrNull instead of throwing.
 */
internal suspend fun CoroutineScope.macAddressDef(
    interactor: Interactor): RemoteAddress? =
    interactor.sendAndWaitForResponse(message = GetMac, ::macAddressFilter, retries = 2, 1000L)
        .map { it.message as MyMac }.getOrNull()?.macAddress
