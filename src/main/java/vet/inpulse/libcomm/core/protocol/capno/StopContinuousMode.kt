/*
 * Payload-free RespironicsPacket; all uses share the one data object instance.
 */
package vet.inpulse.libcomm.core.protocol.capno

data object StopContinuousMode : RespironicsPacket()
