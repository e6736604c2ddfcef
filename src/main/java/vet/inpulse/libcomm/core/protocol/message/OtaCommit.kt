/*
 * Payload-free singleton message tagged OtaCommit, so one instance serves every use.
 */
package vet.inpulse.libcomm.core.protocol.message

data object OtaCommit : Message(type = MessageType.OtaCommit)
