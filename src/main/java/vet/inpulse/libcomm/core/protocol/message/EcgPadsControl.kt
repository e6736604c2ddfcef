/*
 * Carries a single on/off flag for the ECG pads as a message.
 */
package vet.inpulse.libcomm.core.protocol.message

data class EcgPadsControl(
    val padIsOn: Boolean
) : Message(MessageType.EcgPadsControl)
