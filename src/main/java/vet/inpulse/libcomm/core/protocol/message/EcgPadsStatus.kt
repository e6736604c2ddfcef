/*
 * A message that reports whether the ECG pads are on, as one flag.
 */
package vet.inpulse.libcomm.core.protocol.message

data class EcgPadsStatus(val padIsOn: Boolean) : Message(MessageType.EcgPadsStatus)
