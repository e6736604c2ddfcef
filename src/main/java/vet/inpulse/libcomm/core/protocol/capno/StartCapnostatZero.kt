/*
 * RespironicsPacket with no payload; it gets its equality and toString from being a data object.
 */
package vet.inpulse.libcomm.core.protocol.capno

data object StartCapnostatZero : RespironicsPacket()
