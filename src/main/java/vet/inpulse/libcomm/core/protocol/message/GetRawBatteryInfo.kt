/*
 * Singleton request with no payload, tagged with the GetRawBatteryInfo type.
 */
package vet.inpulse.libcomm.core.protocol.message

data object GetRawBatteryInfo : Message(MessageType.GetRawBatteryInfo)
