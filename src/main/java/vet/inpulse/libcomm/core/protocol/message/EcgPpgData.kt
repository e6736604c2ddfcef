/*
 * Bundles one packet id with two ECG samples and one PPG sample.
 */
package vet.inpulse.libcomm.core.protocol.message

data class EcgPpgData(
    val packetId: Int,
    val ecgSample1: MonitorEcgSample,
    val ecgSample2: MonitorEcgSample,
    val ppgSample: MonitorPpgSample
) : Message(MessageType.EcgPpgData)
