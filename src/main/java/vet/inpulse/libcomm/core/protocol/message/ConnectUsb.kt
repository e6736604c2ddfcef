/*
 * ConnectUsb message with no payload; its type is passed by a named argument.
 */
package vet.inpulse.libcomm.core.protocol.message

data object ConnectUsb : Message(type = MessageType.ConnectUsb)
