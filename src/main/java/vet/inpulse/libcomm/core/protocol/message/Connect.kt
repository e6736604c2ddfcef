/*
 * Field-less Connect and Disconnect messages, carrying only their type.
 */
package vet.inpulse.libcomm.core.protocol.message

data object Connect : Message(MessageType.Connect)

data object Disconnect : Message(MessageType.Disconnect)
