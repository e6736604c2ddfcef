package vet.inpulse.inmonitor.service

import med.inpulse.onlineecgview.OnlineEcgView
import org.junit.Assert.assertTrue
import org.junit.Test
import vet.inpulse.core.acquisition.modules.HrvAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.NibpState
import vet.inpulse.core.acquisition.modules.TemperatureAcquisitionControllerModule

/** Job 1: the simulation's live readings reach the monitor screen's labels and its ECG view (which draws only on GL). */
class MonitorReadingsTest : MonitorHost() {
    @Test
    fun liveReadingsReachTheLabelsAndTheTraces() {
        val screen = simulation().get()
        val drawn = IntArray(2)
        screen.graphs = object : OnlineEcgView() {
            override fun addData(index: Int, value: Float) { drawn[index]++ }
        }
        val modules = service.activeAcquisitionModules.value!!
        val heartRate = modules.firstOfType<HrvAcquisitionControllerModule>()!!.ecgCardiacFrequencyStream
        await { screen.bpm.text.takeIf { it != "-" && it == "${heartRate.value.value}" } }
        await { screen.spo2.text.takeIf { it == "95" } }
        val temperature = modules.firstOfType<TemperatureAcquisitionControllerModule>()!!.temperatureSampleStream
        await { screen.temp1.text.takeIf { it == String.format("%.1f", temperature.value.t1) } }
        await { screen.capnoEtCo2.text.takeIf { it != "-" } }
        await { screen.capnoRespiratoryFrequency.text.takeIf { it != "-" } }
        // The ECG trace in slot 0 and the pleth in slot 1
        assertTrue(drawn.all { it > 0 })

        // Two readings in a row, of the simulation's next two measurements, each ending with its own result
        val nibp = modules.firstOfType<NibpAcquisitionControllerModule>()!!.nibpOnlineStateStream
        var last = screen.lastNibp.text.toString()
        repeat(2) {
            await { nibp.value.takeIf { it == NibpState.IDLE } }
            screen.nibpRequestMeasurementButton.performClick()
            await { screen.nibpCurrentPressure.text.takeIf { it.endsWith("mmHg") } }
            last = await(60) { screen.lastNibp.text.toString().takeIf { it != last && it.matches(Regex("\\d+ / \\d+ \\(\\d+\\)")) } }
            // The reading's pulse, as a number
            assertTrue(screen.nibpCardiacFrequency.text.matches(Regex("\\d+")))
        }
    }
}
