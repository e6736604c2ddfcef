/*
 * Capnography sensor commands and replies: settings and revision requests, zeroing status,
 * negative acknowledgements and two resets.
 */
package vet.inpulse.libcomm.core.protocol.capno

data class GetSensorSettings(val settings: SensorSetting) : RespironicsPacket()

data class GetSoftwareRevision(val revisionFormat: RevisionFormat) : RespironicsPacket()

data class CapnostatZero(val status: ZeroStatus) : RespironicsPacket()

data class NackError(val error: NackErrorCode) : RespironicsPacket()

data object ResetNoBreathsDetected : RespironicsPacket()

data object ResetCapnostat : RespironicsPacket()
