/*
 * Declares a field-free singleton message tagged with the EcgGetPadsStatus type.
 */
package vet.inpulse.libcomm.core.protocol.message

data object EcgGetPadsStatus : Message(MessageType.EcgGetPadsStatus)
