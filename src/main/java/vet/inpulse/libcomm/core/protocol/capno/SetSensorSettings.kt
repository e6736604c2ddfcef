/*
 * Wraps one SensorSetting value as a RespironicsPacket.
 */
package vet.inpulse.libcomm.core.protocol.capno

data class SetSensorSettings(
    val settings: SensorSetting
) : RespironicsPacket()
