/*
 * Contract for simulated devices: processMessage handles each incoming message, and replies and
 * data appear on output.
 */
package vet.inpulse.libcomm.core.device.virtual.processors

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.libcomm.core.protocol.message.Message
import kotlinx.coroutines.flow.Flow

interface MessageProcessor {
    val output: Flow<Message>

    fun processMessage(message: Message, scope: CoroutineScope)
}
