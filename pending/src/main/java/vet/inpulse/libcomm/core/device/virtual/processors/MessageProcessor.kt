package vet.inpulse.libcomm.core.device.virtual.processors

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.libcomm.core.protocol.message.Message
import y8.g_2

/**
 * Handles incoming messages and publishes its replies and generated data on output.
 */
interface MessageProcessor {
    val output: g_2<Message>

    fun processMessage(message: Message, scope: CoroutineScope)
}
