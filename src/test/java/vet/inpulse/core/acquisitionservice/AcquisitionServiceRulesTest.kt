package vet.inpulse.core.acquisitionservice

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import vet.inpulse.acquisitionservice.commons.toModel
import vet.inpulse.acquisitionservice.commons.toProto
import vet.inpulse.core.acquisition.modules.BeatsPerMinute
import vet.inpulse.core.acquisitionservice.host.grpc.AcquisitionWebServerGrpc
import vet.inpulse.core.acquisitionservice.host.grpc.HrvPulseFrequencyMapFlow
import vet.inpulse.core.acquisitionservice.host.grpc.NibpHistoryForwarder
import vet.inpulse.core.acquisitionservice.models.EcgDataTypeMsg
import vet.inpulse.core.models.model.BatteryInfoModel
import vet.inpulse.core.models.model.BloodPressure
import vet.inpulse.core.models.model.BloodPressures
import vet.inpulse.core.models.model.NibpMeasurementSummary
import vet.inpulse.core.models.model.PulsePerMinute

/** The host's conversions of what it serves, and what a client reads back from them. */
class AcquisitionServiceRulesTest {
    @Test
    fun servedMessagesKeepWhatTheyCarry() = runBlocking {
        val host = AcquisitionWebServerGrpc()
        val pressures = BloodPressures(BloodPressure.Systolic(120), BloodPressure.Mean(90), BloodPressure.Diastolic(70))
        val history = listOf(NibpMeasurementSummary(1_000, pressures, PulsePerMinute(80)), NibpMeasurementSummary(2_000, pressures, null))
        // The history goes whole and in order, and a reading without a pulse reads back without one
        NibpHistoryForwarder(flowOf(history), host)(this)
        assertEquals(history, host.service.nibpHistory.replayCache.single().historyList.map { it.toModel() })
        // A pulse rate keeps the time of its beat
        val pulse = HrvPulseFrequencyMapFlow(flowOf(BeatsPerMinute(80, 1_234))).single()
        assertEquals(80 to 1_234L, pulse.value to pulse.timestamp)
        // An ECG layout the client doesn't know is none
        assertNull(EcgDataTypeMsg.EcgDataTypeMsg_UNKNOWN.toModel())
        // A battery reading without a temperature reads back without one, not as 0 K
        val battery = BatteryInfoModel(durationInMinutes = 90, charge = 80, tempKelvinTimes10 = null, isCharging = false)
        assertEquals(battery, battery.toProto().toModel())
    }
}
