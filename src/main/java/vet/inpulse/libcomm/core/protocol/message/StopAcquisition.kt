/*
 * Message of type StopAcquisition that carries a list of DeviceStreamModule values.
 */
package vet.inpulse.libcomm.core.protocol.message

data class StopAcquisition(
    val modules: List<DeviceStreamModule>
) : Message(MessageType.StopAcquisition)
