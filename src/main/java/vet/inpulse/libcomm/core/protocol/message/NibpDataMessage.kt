/*
 * Wraps one packet of module samples as an internal message tagged NibpData.
 */
package vet.inpulse.libcomm.core.protocol.message

internal data class NibpDataMessage(
    val data: ModulePacket<NibpModuleSample>,
) : Message(MessageType.NibpData)
