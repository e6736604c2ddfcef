package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import vet.inpulse.libcomm.core.device.module.PingerModule
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.libcomm.core.protocol.message.Ping
import vet.inpulse.libcomm.core.protocol.message.Pong
import vet.inpulse.shared.all.log.LoggerInterface

/**
 * Default implementation of [PingerModule] for managing heartbeat check.
 *
 * Continuously sends [Ping] messages to the remote party periodically.
 * Tracks up unanswered pings.
 *
 * @param interactor The underlying [Interactor] used for sending pings data.
 */
class PingerModuleImpl(
    private val interactor: Interactor,
    private val milisecondsBetweenPings: Long = 2000L,
) : PingerModule {

    /**
     * Counts consecutive failed pings, not the total. It is never capped.
     */
    private val _notAnsweredPings = MutableStateFlow(0)

    override val unansweredPings: StateFlow<Int> = _notAnsweredPings.asStateFlow()

    // Logging
    private val logger: LoggerInterface = libcommLogModule.getLogger(PingerModuleImpl::class)

    /**
     * Starts the ping loop, sending a Ping message to the remote party to check if it's alive.
     */
    override suspend fun initialize(
        scope: CoroutineScope,
    ) {
        // Loops until the scope is cancelled, while initialize returns immediately.
        scope.launch {

            // Continuously send Ping messages to the remote party
            while (isActive) {

                logger.v { "----> Ping" }

                // Send Ping message and wait for Pong response
                val result = interactor.sendAndWaitForResponse(
                    Ping,
                    { it is Pong },
                    0L,
                    milisecondsBetweenPings
                ).map {
                    // The response predicate accepts only Pong, so this cast matches what was
                    // waited for.
                    it.message as Pong
                }

                // Handle the result of the Pong response
                result.onSuccess { message ->
                    logger.v { "<---- Pong" }
                    // Any answered ping resets the count, so one Pong after several misses brings
                    // it back to 0.
                    _notAnsweredPings.value = 0
                }

                // In case of failure, count the unanswered ping
                result.onFailure {
                    // Grows by one per failed cycle, so three failures in a row give 3.
                    val unanswered = _notAnsweredPings.value + 1
                    logger.v { "unanswered pings: $unanswered" }
                    _notAnsweredPings.value = unanswered
                }

                // Pause for a moment
                delay(milisecondsBetweenPings)

            }
        }
    }
}
