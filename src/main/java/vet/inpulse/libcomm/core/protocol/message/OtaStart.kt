/*
 * Announces an update with its new version number, total size and a parallel flag.
 */
package vet.inpulse.libcomm.core.protocol.message

data class OtaStart(
    val newVersionNumber: Int,
    val totalSize: Int,
    val parallel: Boolean,
) : Message(type = MessageType.OtaStart)
