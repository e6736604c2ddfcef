/*
 * Sealed base that fixes each message's MessageType, so a when over Message can be exhaustive.
 */
package vet.inpulse.libcomm.core.protocol.message

sealed class Message(val type: MessageType)
