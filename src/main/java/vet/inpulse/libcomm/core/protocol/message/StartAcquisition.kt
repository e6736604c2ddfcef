/*
 * Message of type StartAcquisition that carries a list of ModuleConfig entries.
 */
package vet.inpulse.libcomm.core.protocol.message

data class StartAcquisition(
    val moduleConfigs: List<ModuleConfig>
) : Message(MessageType.StartAcquisition)
