/*
 * Payload-free singleton message tagged NibpProcedurePeakFound, so one instance serves every use.
 */
package vet.inpulse.libcomm.core.protocol.message

data object NibpProcedurePeakFound : Message(type = MessageType.NibpProcedurePeakFound)
