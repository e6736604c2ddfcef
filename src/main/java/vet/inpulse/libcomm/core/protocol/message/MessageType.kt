/*
 * Every message kind the protocols know; each protocol's mapMessageTypeToByte gives a kind its
 * opcode, or null when it can't send it.
 */
package vet.inpulse.libcomm.core.protocol.message

/** The kind of a [Message]; a protocol maps each kind it supports to its opcode. */
enum class MessageType {
    /**
     * Protocol.typeForByte scans these entries in declaration order, so if a protocol maps two
     * kinds to one opcode, decoding yields the kind listed first and reordering changes the
     * result. A kind without an opcode encodes as 0xFF through byteForType.
     */
    Ack, Nack, Ping, Pong, GetInfo, MyInfo, Connect, Connected, ConnectBt, ConnectUsb, Disconnect,
    StartAcquisition, StopAcquisition, StopAll, StartEcgPpg, StartTemp, SetChannelsOn, SetEcgGain,
    EcgData, EcgPpgData, PrepareSendEcg, ReadySendEcg, GetLeadsOff, LeadsOff,
    EcgGetPadsStatus, EcgPadsControl, EcgPadsStatus,
    PpgData, PpgDiagnosis, PpgGetDiagnosis, PpgGetParameters, PpgParameters, PpgSetParameters, PpgStartCalibration,
    NibpData, NibpEvent, StartNibpProcedure, StopNibp, StartNibpCalibration, NibpCalibrationParameters,
    GetNibpCalibrationParameters, SetNibpCalibrationParameters, SetNibpCalibrationPressure,
    NibpProcedureCanceledByDevice, NibpProcedurePeakFound, NibpProcedureStartedByDevice,
    TempData, CapnoData, ButtonEvent,
    BatteryInfo, GetBatteryInfo, RawBatteryInfo, GetRawBatteryInfo, BatteryCharge, GetBatteryCharge,
    BatteryDuration, GetBatteryDuration, BatteryTemperature, GetBatteryTemperature,
    FirmwareVersion, GetFirmwareVersion, GetMac, MyMac, SetMac, GoToBootloader,
    FriendlyName, GetFriendlyName, SetFriendlyName, SerialNumber, GetSerialNumber, SetSerialNumber,
    OtaStart, OtaChunk, OtaAckChunk, OtaAbort, OtaCommit,
    PersistenceKeys, PersistenceGetKeys, PersistenceGetValue, PersistenceSetValue, PersistenceValue,
    WifiEvent, WifiStatus, WifiConfiguration, WifiConnect, WifiDisconnect, WifiStartScan, WifiStopScan,
    WifiGetStatus, WifiGetConfiguration, WifiScanResult, WifiScanDone,
    RgbLedExecuteCmd,
}
