/*
 * StartEcgPpg message with no payload, and as a data object it has one shared instance.
 */
package vet.inpulse.libcomm.core.protocol.message

data object StartEcgPpg : Message(MessageType.StartEcgPpg)
