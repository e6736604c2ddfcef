/*
 * ConnectBt message with no payload, shared as one instance.
 */
package vet.inpulse.libcomm.core.protocol.message

data object ConnectBt : Message(MessageType.ConnectBt)
