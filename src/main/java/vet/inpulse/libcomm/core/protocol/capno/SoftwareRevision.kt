/*
 * Packet holding a revision string and the RevisionFormat it uses.
 */
package vet.inpulse.libcomm.core.protocol.capno

data class SoftwareRevision(
    val revisionFormat: RevisionFormat,
    val revision: String,
) : RespironicsPacket()
