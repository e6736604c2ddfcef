/*
 * Payload-free singleton message tagged OtaAbort, so one instance serves every use.
 */
package vet.inpulse.libcomm.core.protocol.message

data object OtaAbort : Message(type = MessageType.OtaAbort)
