/*
 * Builds the sending text when invoked, so engine.currentEpoch is read at call time rather than at
 * construction.
 */
package vet.inpulse.libcomm.core.io.engine

import vet.inpulse.libcomm.core.protocol.message.Message

private class WriterSendingMessage(private val engine: ThreadedCommunicationEngine, private val toSend: Message) : () -> String {
    override fun invoke() = "Sending: #${engine.currentEpoch} $toSend"
}
