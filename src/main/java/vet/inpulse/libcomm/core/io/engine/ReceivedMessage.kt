/*
 * Builds a received-message line; the engine's currentEpoch is read at invocation time, not at
 * construction.
 */
package vet.inpulse.libcomm.core.io.engine

import vet.inpulse.libcomm.core.protocol.message.Message

internal class ReceivedMessage(
    private val engine: ThreadedCommunicationEngine,
    private val message: Message,
): () -> String {
    override fun invoke(): String {
        return "Received: #${engine.currentEpoch} $message"
    }
}
