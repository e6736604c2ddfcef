/*
 * Capnography packets that ask the sensor for its capabilities and carry the flag lists it
 * reports.
 */
package vet.inpulse.libcomm.core.protocol.capno

data class AvailableCapabilities(val capabilities: List<SensorCapabilityFlags>) : RespironicsPacket()

data class CurrentCapabilities(val capabilities: List<SensorCapabilityFlags>) : RespironicsPacket()

data object GetAvailableCapabilities : RespironicsPacket()

data object GetCurrentCapabilities : RespironicsPacket()
