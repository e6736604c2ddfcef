/*
 * Message of type SetEcgGain whose only payload is one EcgGain value.
 */
package vet.inpulse.libcomm.core.protocol.message

data class SetEcgGain(val ecgGain: EcgGain) : Message(MessageType.SetEcgGain)
