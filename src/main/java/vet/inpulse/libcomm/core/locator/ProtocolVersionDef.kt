/*
 * Sends the caller's connect message and reads legacyProtocolVersion from the Connected reply,
 * giving null on failure.
 */
package vet.inpulse.libcomm.core.locator

import kotlinx.coroutines.CoroutineScope

import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.protocol.message.Connected
import vet.inpulse.libcomm.core.protocol.message.Message

internal suspend fun CoroutineScope.protocolVersionDef(
    interactor: Interactor, connectMsg: Message): Int? {
    return interactor.sendAndWaitForResponse(
        message = connectMsg,
        ::protocolVersionFilter,
        retries = 2,
        1000L
    ).map {
        // The cast assumes protocolVersionFilter let only a Connected message through.
        it.message as Connected
    }.getOrNull()?.legacyProtocolVersion
}
