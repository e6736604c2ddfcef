/*
 * Adds each upstream value to the shared queue and then logs it, passing a message object rather
 * than a finished string.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import java.util.concurrent.ConcurrentLinkedQueue
import vet.inpulse.shared.all.log.LogHelper
import vet.inpulse.shared.all.log.LoggerInterface

internal class FlowControlReceiveAction(
    private val buffer: ConcurrentLinkedQueue<Any?>,
    private val logger: LoggerInterface,
) {
    suspend operator fun invoke(value: Any?) {
        // The parameter type allows null, but ConcurrentLinkedQueue.add throws
        // NullPointerException for a null value.
        buffer.add(value)
        LogHelper.log(logger, message = FlowControlReceivedLogMessage(value, buffer))
    }
}
