package vet.inpulse.core.acquisition

import kotlinx.coroutines.CoroutineStart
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
import org.koin.dsl.module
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

/** Job 1: the simulated monitor, started as the app starts it, yields every vital sign. */
class AcquisitionTest {
    private fun assertEquals(expected: Int, actual: Int, delta: Int) = assertEquals(expected.toFloat(), actual.toFloat(), delta.toFloat())

    @Test
    fun simulatedMonitorYieldsTheVitalSigns() = runBlocking {
        val koin = koinApplication {
            modules(acquisitionKoinModule, signalProcessingKoinModule, module {
                single<PpgParametersProvider> { ManualTuningPpgParametersProvider }
            })
        }.koin
        val controller = koin.get<AcquisitionStarter>()
            .startAcquisition(VirtualDevices.inmonitorV2(), KnownSpecies.DOG).getOrThrow()
        val modules = controller.modules
        val ecg = modules.filterIsInstance<EcgAcquisitionControllerModule>().single()
        val nibp = modules.filterIsInstance<NibpAcquisitionControllerModule>().single()
        val alerts = modules.filterIsInstance<AlertAcquisitionControllerModule>().single()
        try {
            withTimeout(40_000) {
                val filtered = async(start = CoroutineStart.UNDISPATCHED) { ecg.filteredDataStream.take(1000).toList() }
                val result = async(start = CoroutineStart.UNDISPATCHED) {
                    nibp.nibpResultStream.filterIsInstance<NibpCalculatorOutput.Success>().first()
                }
                assertTrue(nibp.requestNibpProcedure().getOrThrow())
                alerts.alertConfig = mapOf(AcquisitionConfigurationAlertType.SPO2 to AcquisitionAlertConfiguration(97f, 100f))

                // The exam's beats stand out of a baseline that the filters took away
                val lead = filtered.await().map { it[0] }
                assertTrue(lead.max() > 0.3f && abs(lead.average()) < 0.05)
                // The simulated cuff deflates at 8 mmHg/s past a pulse of 80/min largest at 95 mmHg
                with(result.await()) {
                    assertEquals(111, systolicPressure.mmHg, 5)
                    assertEquals(93, meanPressure.mmHg, 5)
                    assertEquals(83, diastolicPressure.mmHg, 5)
                    assertEquals(80, pulsePerMinute!!.value, 3)
                }
                // By now the beats of 80/min have been counted on both ECG and pulse oximeter
                val hrv = modules.filterIsInstance<HrvAcquisitionControllerModule>().single()
                assertEquals(80, hrv.ecgCardiacFrequencyStream.value.value, 4)
                assertEquals(80, hrv.ppgPulseFrequencyStream.value.value, 4)
                assertEquals(95f, modules.filterIsInstance<PpgAcquisitionControllerModule>().single().spo2Stream.value, 2f)
                with(modules.filterIsInstance<CapnoAcquisitionControllerModule>().single()) {
                    assertEquals(38, etcO2.value)
                    assertEquals(20, respirationRate.value)
                }
                val temperature = modules.filterIsInstance<TemperatureAcquisitionControllerModule>().single()
                assertEquals(37f, temperature.temperatureSampleStream.value.t1!!, 0.3f)
                // Only the SpO2 of 95 lies outside the ranges, with its lower bound raised to 97
                with(alerts.alertState.value) { assertTrue(spo2TooLow && anyIssues && !anyIssuesWithEcg && !anyIssuesWithNibp) }
            }
        } finally {
            controller.stopAcquisition()
        }
    }
}
