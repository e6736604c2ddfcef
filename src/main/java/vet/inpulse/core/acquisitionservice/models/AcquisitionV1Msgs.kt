package vet.inpulse.core.acquisitionservice.models

// The names AcquisitionWebServerGrpc gives the messages of its streams. Its callers hand each stream the
// descriptor's message (EcgDataEmitter takes EcgLeadDataMsg, HrvEcgStreamCollector a TimedIntMsg, ...), and
// AcquisitionServiceCoroutineImplBase serves those: each name is that message.
typealias EcgDataV1Msg = EcgLeadDataMsg
typealias EcgStateV1Msg = EcgModuleStateMsg
typealias PpgDataV1Msg = PpgDataMsg
typealias PpgStateV1Msg = PpgModuleStateMsg
typealias PpgSpo2V1Msg = Spo2Msg
typealias PpgPerfusionIndexV1Msg = PerfusionIndexMsg
typealias HvrEcgCardiacFrequencyV1Msg = TimedIntMsg
typealias HrvPpgPulseV1Msg = TimedIntMsg
typealias NibpOnlineDataV1Msg = NibpOnlineDataMsg
typealias NibpStateV1Msg = NibpStateMsg
typealias NibpResultV1Msg = NibpCalculatorOutputMsg
typealias NibpHistoryReportV1Msg = NibpHistoryMsg
typealias TemperatureDataV1Msg = TempDataMsg
typealias BatteryDataV1Msg = BatteryDataMsg
typealias AlertOnlineDataV1Msg = AlertStateMsg
typealias CapnoDataV1Msg = CapnoCO2Msg
typealias CapnoStateV1Msg = CapnoStateMsg
