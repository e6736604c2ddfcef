/*
 * Carries one ModulePacket of PpgModuleSample readings in a message typed PpgData.
 */
package vet.inpulse.libcomm.core.protocol.message

data class PpgDataMessage(val data: ModulePacket<PpgModuleSample>): Message(MessageType.PpgData)
