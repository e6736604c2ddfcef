package vet.inpulse.libcomm.core.io.engine

import vet.inpulse.libcomm.core.protocol.message.MessageType

/** Told of the payload bytes of each message an engine receives and sends. */
interface CommunicationInterceptor {
    fun onMessageReceived(messageType: MessageType, data: ByteArray)

    fun onMessageSent(messageType: MessageType, data: ByteArray)
}
