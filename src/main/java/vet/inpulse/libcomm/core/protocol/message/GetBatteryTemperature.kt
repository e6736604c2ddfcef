/*
 * Singleton request with no payload, tagged with the GetBatteryTemperature type.
 */
package vet.inpulse.libcomm.core.protocol.message

data object GetBatteryTemperature : Message(MessageType.GetBatteryTemperature)
