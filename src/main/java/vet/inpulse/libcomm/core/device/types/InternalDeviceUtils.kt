/*
 * Provides two Device connection helpers. One launches a coroutine in the given scope that watches
 * the pinger module's unanswered-ping count and disconnects the device once the count reaches a
 * limit. The other runs an acquisition-start operation inside a required connection scope and
 * turns its outcome into a StartAcquisitionResult. The ping supervisor keeps collecting until its
 * scope is cancelled.
 */
package vet.inpulse.libcomm.core.device.types

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import vet.inpulse.libcomm.core.device.data.StartAcquisitionResult
import vet.inpulse.libcomm.core.device.module.PingerModule
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.shared.all.log.debug

private val logger = libcommLogModule.getLogger(Device::class.simpleName ?: "")

internal fun Device.autoDisconnectOnPingLimit(
    scope: CoroutineScope,
    module: PingerModule,
    unansweredLimit: Int,
) {
    logger.debug {
        "Launching ping supervisor. unansweredLimit: $unansweredLimit"
    }
    scope.launch {
        logger.debug { "Observing unanswered pings..." }
        module.unansweredPings
            .onEach { logger.v { "unanswered: $it, unansweredLimit: $unansweredLimit" } }
            .filter { it >= unansweredLimit }
            .collect {
                logger.i { "Disconnecting: Failed to receive PINGs from device" }
                this@autoDisconnectOnPingLimit.disconnect()
            }
    }
}

internal suspend fun tryToStartAcquisition(
    connectionScope: CoroutineScope?,
    op: suspend CoroutineScope.(CoroutineScope) -> Unit
): StartAcquisitionResult {
    // Exceptions from op are returned as Failed instead of reaching the caller, unless the caller
    // itself is cancelled; a timeout still comes back as Failed.
    return try {
        connectionScope.let {
            // A null scope throws IllegalStateException here, which the catch below returns as
            // Failed.
            checkNotNull(it) { "ConnectionScope cannot be null when starting an acquisition" }
            // The op gets the connection scope both as its receiver and as its argument.
            op(it, it)
        }
        StartAcquisitionResult.Success
    } catch (e: Exception) {
        currentCoroutineContext().ensureActive()
        StartAcquisitionResult.Failed(e)
    }
}
