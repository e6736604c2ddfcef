/*
 * Message carrying one ModulePacket of EcgModuleSample values, tagged EcgData.
 */
package vet.inpulse.libcomm.core.protocol.message

data class EcgDataMessage(
    val data: ModulePacket<EcgModuleSample>
) : Message(MessageType.EcgData)
