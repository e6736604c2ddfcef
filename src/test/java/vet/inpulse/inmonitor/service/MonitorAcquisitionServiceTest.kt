/*
 * Starts the monitor acquisition service under Robolectric with the acquisition and
 * signal-processing Koin modules and a manual PPG parameter provider. It then runs an acquisition
 * from the virtual inmonitorV2 device for a dog. With an SpO2 alert range of 97 to 100, the
 * simulated reading must raise spo2TooLow, and the beep rate is checked once it does. Stopping the
 * service must clear the active modules, and after destroy the running flag must be false. Koin is
 * stopped after the test so that a later one can start it again.
 */
package vet.inpulse.inmonitor.service

import android.app.Application
import java.net.DatagramSocket
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import vet.inpulse.core.acquisition.acquisitionKoinModule
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionAlertConfiguration
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionConfigurationAlertType
import vet.inpulse.core.acquisition.modules.implementations.ppg.calibration.ManualTuningPpgParametersProvider
import vet.inpulse.core.acquisition.modules.implementations.ppg.calibration.PpgParametersProvider
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.core.signalprocessing.signalProcessingKoinModule
import vet.inpulse.libcomm.core.device.virtual.VirtualDevices

/** Job 1 (service side): the monitoring service runs the simulated monitor's acquisition and its collectors. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MonitorAcquisitionServiceTest {
    @After
    fun tearDown() { stopKoin() }

    @Test
    fun serviceRunsTheSimulatedAcquisition() = runBlocking {
        // These properties are set before Koin starts. Binding a socket to port 0 lets the system
        // choose an unused port, which use closes again before its number is passed on.
        System.setProperty("INMONITOR_MDNS_ADDRESS", "127.0.0.1")
        System.setProperty("INMONITOR_MDNS_PORT", DatagramSocket(0).use { it.localPort }.toString())
        startKoin {
            modules(acquisitionKoinModule, signalProcessingKoinModule, module {
                // The object ManualTuningPpgParametersProvider is registered as the single
                // PpgParametersProvider.
                single<PpgParametersProvider> { ManualTuningPpgParametersProvider }
            })
        }
        // create, then startCommand(0, 1), runs onCreate and then onStartCommand with flags 0 and
        // start id 1.
        val controller = Robolectric.buildService(MonitorAcquisitionService::class.java).create().startCommand(0, 1)
        val service = controller.get()
        assertTrue(MonitorAcquisitionService.serviceRunning.get())
        service.selectedDevice.value = VirtualDevices.inmonitorV2()
        service.species = KnownSpecies.DOG
        // SpO2 alerts only between 97 and 100, so the simulated 95 is below the lower bound.
        service.alertConfig = mapOf(AcquisitionConfigurationAlertType.SPO2 to AcquisitionAlertConfiguration(97f, 100f))
        assertTrue(service.startAcquisition())
        assertEquals(MonitorAcquisitionService.ServiceState.ACQUIRING, service.serviceState.value)
        // Thirty seconds bound the wait for the alert and the beep rate.
        withTimeout(30_000) {
            // The SpO2 of 95 reaches the beep rate and, below the raised bound, the alert state
            service.alertState.filterNotNull().first { it.spo2TooLow }
            // With a tolerance of 0.03, any rate from 1.92 to 1.98 passes.
            assertEquals(1.95f, service.beepRate, 0.03f)
        }
        // The service must stop itself and drop its modules; the running flag is checked only
        // after destroy.
        service.stopService()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(null, service.activeAcquisitionModules.value)
        controller.destroy()
        assertFalse(MonitorAcquisitionService.serviceRunning.get())
    }
}
