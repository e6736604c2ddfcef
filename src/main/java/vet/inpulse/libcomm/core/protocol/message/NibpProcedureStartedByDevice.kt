/*
 * Payload-free singleton message tagged NibpProcedureStartedByDevice, so one instance serves every
 * use.
 */
package vet.inpulse.libcomm.core.protocol.message

data object NibpProcedureStartedByDevice : Message(MessageType.NibpProcedureStartedByDevice)
