package vet.inpulse.libcomm.core.protocol.capno

/** A packet of the capnography sensor protocol that CapnoData carries. */
sealed class RespironicsPacket
