/*
 * Singleton RespironicsPacket with no fields; it is matched by identity, not by content.
 */
package vet.inpulse.libcomm.core.protocol.capno

data object StartCO2O2DataMode : RespironicsPacket()
