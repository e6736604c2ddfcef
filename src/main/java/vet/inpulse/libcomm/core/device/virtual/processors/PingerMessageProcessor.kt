/*
 * Answers each Ping with a Pong on its own output flow and ignores all other messages. Its small
 * buffer lets tryEmit return at once instead of suspending.
 */
package vet.inpulse.libcomm.core.device.virtual.processors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.Ping
import vet.inpulse.libcomm.core.protocol.message.Pong

class PingerMessageProcessor : MessageProcessor {
    override val output = MutableSharedFlow<Message>(replay = 0, extraBufferCapacity = 8)

    override fun processMessage(message: Message, scope: CoroutineScope) {
        if (message == Ping) {
            output.tryEmit(Pong)
        }
    }
}
