/*
 * A message of type ReadySendEcg with no fields, shared as one data object instance.
 */
package vet.inpulse.libcomm.core.protocol.message

data object ReadySendEcg: Message(MessageType.ReadySendEcg)
