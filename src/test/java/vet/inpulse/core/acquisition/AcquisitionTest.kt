/*
 * Starts full acquisitions on simulated monitors and checks what their modules produce. The first
 * test uses the stock simulated monitor: it subscribes to the ECG and NIBP streams before
 * requesting a cuff measurement, then reads each module's latest value and drives the SpO2 alert
 * on and off. The second builds a monitor from message processors, with a PPG processor that
 * answers diagnosis and records calibration requests and a capnograph generator that steps through
 * warm-up and zeroing, to check which calibration parameters are sent and the order of capnograph
 * states. Both stop the acquisition in finally so it does not outlive a failure.
 */
package vet.inpulse.core.acquisition

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import vet.inpulse.core.acquisition.modules.CapnoControlState
import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.data.PpgCalibrationParameters
import vet.inpulse.libcomm.core.device.data.PpgDiagnosis
import vet.inpulse.libcomm.core.device.types.InMonitorV2
import vet.inpulse.libcomm.core.device.virtual.VirtualEngine
import vet.inpulse.libcomm.core.device.virtual.processors.CapnoMessageProcessor
import vet.inpulse.libcomm.core.device.virtual.processors.InMonitorV2BasicStreamsMessageProcessor
import vet.inpulse.libcomm.core.device.virtual.processors.MessageProcessor
import vet.inpulse.libcomm.core.device.virtual.processors.NibpMessageProcessor
import vet.inpulse.libcomm.core.device.virtual.processors.PingerMessageProcessor
import vet.inpulse.libcomm.core.locator.DeviceInfo
import vet.inpulse.libcomm.core.locator.DeviceInterfaceInfo
import vet.inpulse.libcomm.core.protocol.capno.CO2Status
import vet.inpulse.libcomm.core.protocol.capno.CO2StatusError
import vet.inpulse.libcomm.core.protocol.capno.CO2Waveform
import vet.inpulse.libcomm.core.protocol.capno.RespironicsPacket
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.PpgDiagnosisMessage
import vet.inpulse.libcomm.core.protocol.message.PpgGetDiagnosis
import vet.inpulse.libcomm.core.protocol.message.PpgStartCalibration
import vet.inpulse.libcomm.core.util.data_generator.SampleGenerator
import vet.inpulse.libcomm.core.util.data_generator.SampleGenerators
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.dsl.koinApplication
import vet.inpulse.core.acquisition.modules.AlertAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.CapnoAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.EcgAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.HrvAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.PpgAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.TemperatureAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionAlertConfiguration
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionConfigurationAlertType
import vet.inpulse.core.acquisition.modules.implementations.ppg.calibration.ManualTuningPpgParametersProvider
import vet.inpulse.core.acquisition.modules.implementations.ppg.calibration.PpgParametersProvider
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.core.signalprocessing.signalProcessingKoinModule
import vet.inpulse.libcomm.core.device.virtual.VirtualDevices

/** Jobs 1-5: the simulated monitor, started as the app starts it, yields every vital sign. */
class AcquisitionTest {
    /**
     * Compares integer readings within an integer tolerance by widening all three to Float for
     * JUnit's delta assertEquals.
     */
    private fun assertEquals(expected: Int, actual: Int, delta: Int) = assertEquals(expected.toFloat(), actual.toFloat(), delta.toFloat())

    // As acquisitionKoinModule joins it; that module's single would keep the first test's starter
    private fun starter(provider: PpgParametersProvider) =
        AcquisitionStarter(provider, koinApplication { modules(signalProcessingKoinModule) }.koin.get())

    @Test
    fun simulatedMonitorYieldsTheVitalSigns(): Unit = runBlocking {
        val controller = starter(ManualTuningPpgParametersProvider)
            .startAcquisition(VirtualDevices.inmonitorV2(), KnownSpecies.DOG).getOrThrow()
        val modules = controller.modules
        val ecg = modules.filterIsInstance<EcgAcquisitionControllerModule>().single()
        val nibp = modules.filterIsInstance<NibpAcquisitionControllerModule>().single()
        val alerts = modules.filterIsInstance<AlertAcquisitionControllerModule>().single()
        try {
            // One 40 s limit covers the whole exam, including the cuff cycle.
            withTimeout(40_000) {
                // UNDISPATCHED runs each collector up to its first suspension right here, so both
                // are subscribed before the NIBP request starts producing data.
                val filtered = async(start = CoroutineStart.UNDISPATCHED) { ecg.filteredDataStream.take(1000).toList() }
                val result = async(start = CoroutineStart.UNDISPATCHED) {
                    nibp.nibpResultStream.filterIsInstance<NibpCalculatorOutput.Success>().first()
                }
                assertTrue(nibp.requestNibpProcedure().getOrThrow())
                alerts.alertConfig = mapOf(AcquisitionConfigurationAlertType.SPO2 to AcquisitionAlertConfiguration(97f, 100f))

                // The exam's beats stand out of a baseline that the filters took away
                val lead = filtered.await().map { it[0] }
                // Element 0 of each of the 1000 samples is taken; a mean within 0.05 of zero
                // against a peak above 0.3 is the margin accepted as baseline removed.
                assertTrue(lead.max() > 0.3f && abs(lead.average()) < 0.05)
                // The simulated cuff deflates at 8 mmHg/s past a pulse of 80/min largest at 95 mmHg
                with(result.await()) {
                    // Tolerances are 5 mmHg for the pressures and 3 for the pulse, so systolic
                    // must fall between 106 and 116.
                    assertEquals(111, systolicPressure.mmHg, 5)
                    assertEquals(93, meanPressure.mmHg, 5)
                    assertEquals(83, diastolicPressure.mmHg, 5)
                    assertEquals(80, pulsePerMinute!!.value, 3)
                }
                // By now the beats of 80/min have been counted on both ECG and pulse oximeter
                val hrv = modules.filterIsInstance<HrvAcquisitionControllerModule>().single()
                // value.value reads the current StateFlow value and then its rate; the tolerance
                // of 4 accepts 76 to 84.
                assertEquals(80, hrv.ecgCardiacFrequencyStream.value.value, 4)
                assertEquals(80, hrv.ppgPulseFrequencyStream.value.value, 4)
                assertEquals(95f, modules.filterIsInstance<PpgAcquisitionControllerModule>().single().spo2Stream.value, 2f)
                with(modules.filterIsInstance<CapnoAcquisitionControllerModule>().single()) {
                    // Exact matches: the simulated capnograph must give an end-tidal CO2 of 38 and
                    // 20 breaths per minute.
                    assertEquals(38, etcO2.value)
                    assertEquals(20, respirationRate.value)
                }
                val temperature = modules.filterIsInstance<TemperatureAcquisitionControllerModule>().single()
                // t1!! fails the test if probe 1 is not reporting.
                assertEquals(37f, temperature.temperatureSampleStream.value.t1!!, 0.3f)
                // Only the SpO2 of 95 lies outside the ranges, with its lower bound raised to 97
                with(alerts.alertState.value) { assertTrue(spo2TooLow && anyIssues && !anyIssuesWithEcg && !anyIssuesWithNibp) }
                // and back inside the range the alert clears
                alerts.alertConfig = mapOf(AcquisitionConfigurationAlertType.SPO2 to AcquisitionAlertConfiguration(90f, 100f))
                // first suspends until a state with no issues arrives; the 40 s timeout bounds the
                // wait.
                alerts.alertState.first { !it.anyIssues }
            }
        } finally {
            // stopAcquisition runs even when an assertion or the timeout throws, so the
            // controller's work does not continue into other tests.
            controller.stopAcquisition()
        }
    }

    /** Jobs 3 and 4 on a monitor whose PPG passes its diagnosis and whose capnograph warms up and zeroes first. */
    @Test
    fun ppgCalibrationAndCapnographStates() = runBlocking {
        // UNLIMITED means trySend from processMessage never fails, so no calibration request is
        // dropped before the test calls receive.
        val calibrations = Channel<PpgCalibrationParameters>(Channel.UNLIMITED)
        val ppg = object : MessageProcessor {
            // The extra buffer lets tryEmit succeed without suspending when collectors lag, up to
            // 8 pending messages.
            override val output = MutableSharedFlow<Message>(extraBufferCapacity = 8)
            override fun processMessage(message: Message, scope: CoroutineScope) {
                // All thirteen diagnosis flags are false, the passing diagnosis that lets
                // calibration go ahead.
                if (message == PpgGetDiagnosis) output.tryEmit(PpgDiagnosisMessage(PpgDiagnosis(false, false, false, false, false, false, false, false, false, false, false, false, false)))
                if (message is PpgStartCalibration) calibrations.trySend(message.params)
            }
        }
        // Status frames at 100/s: 2 s warming up (DB1 bit 0), 2 s with DB4 bit 0 (read as zeroing), then ready
        var frame = 0
        val capno = object : SampleGenerator<RespironicsPacket> {
            // frame / 200 picks the phase: frames 0 to 199 set 1L shl 32 in the error field, 200
            // to 399 set 1L shl 8, later frames nothing; frame also gives the waveform's byte
            // counter.
            override fun nextSample() = CO2Waveform(frame.toByte(), 0f, CO2Status.fromStatusBitfield(CO2StatusError(
                when (frame++ / 200) { 0 -> 1L shl 32; 1 -> 1L shl 8; else -> 0L })))
            override fun reset() = Unit
        }
        val device = InMonitorV2(
            DeviceInfo("00:11:22:33:44:55", 6, 2, DeviceType.INMONITOR_20), null,
            VirtualEngine(listOf(
                InMonitorV2BasicStreamsMessageProcessor(SampleGenerators.presentationEcg(), SampleGenerators.presentationPpg(), SampleGenerators.presentationTemp()),
                NibpMessageProcessor(SampleGenerators.presentationNibp()), CapnoMessageProcessor(capno), ppg, PingerMessageProcessor(),
            )),
            DeviceInterfaceInfo.Virtual,
        )
        // The parameters that the provider gives for this device's type and firmware are the ones sent
        val provider = object : PpgParametersProvider {
            override suspend fun getPpgCalibrationParameters(deviceType: DeviceType, firmwareVersion: Int) =
                PpgParametersProvider.defaultCalibrationParametersV1.takeIf { deviceType == DeviceType.INMONITOR_20 && firmwareVersion == 6 }
            override suspend fun synchronize(url: String) = Unit
        }
        val controller = starter(provider).startAcquisition(device, KnownSpecies.DOG).getOrThrow()
        try {
            withTimeout(20_000) {
                // receive suspends until the PPG processor sees a start-calibration message.
                assertEquals(PpgParametersProvider.defaultCalibrationParametersV1, calibrations.receive())
                val capnograph = controller.modules.filterIsInstance<CapnoAcquisitionControllerModule>().single()
                // Each first waits for its state in turn, so the states must appear in this order
                // within the 20 s limit, at 2 s per phase.
                for (state in listOf(CapnoControlState.WarmingUp, CapnoControlState.Zeroing, CapnoControlState.OK)) {
                    capnograph.capnoControlState.first { it == state }
                }
            }
        } finally {
            controller.stopAcquisition()
        }
    }
}
