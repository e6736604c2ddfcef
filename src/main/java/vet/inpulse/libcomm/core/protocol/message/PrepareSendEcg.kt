/*
 * A message of type PrepareSendEcg with no fields, shared as one data object instance.
 */
package vet.inpulse.libcomm.core.protocol.message

data object PrepareSendEcg: Message(MessageType.PrepareSendEcg)
