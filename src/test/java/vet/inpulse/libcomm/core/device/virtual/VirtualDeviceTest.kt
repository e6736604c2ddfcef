/*
 * Connects the simulated InMonitor V2 from VirtualDevices and subscribes to its ECG, PPG,
 * temperature, NIBP and capnography streams. It then starts acquisition, an NIBP procedure and
 * capnography, and checks the decoded values against the simulated exam. Collectors subscribe
 * before the start commands so that early samples are not missed. Everything runs under a 15 s
 * timeout, and the device is disconnected in finally even when an assertion fails.
 */
package vet.inpulse.libcomm.core.device.virtual

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import vet.inpulse.libcomm.core.device.data.NibpProcedureRequest
import vet.inpulse.libcomm.core.device.data.NibpStatus
import vet.inpulse.libcomm.core.device.data.StartAcquisitionResult
import vet.inpulse.libcomm.core.protocol.capno.CO2Waveform
import vet.inpulse.libcomm.core.protocol.message.EcgGain
import vet.inpulse.libcomm.core.protocol.message.EcgSamplingRate
import vet.inpulse.libcomm.core.protocol.message.ModuleConfig

class VirtualDeviceTest {
    @Test
    fun simulatedMonitorYieldsDecodedModuleData() = runBlocking {
        val device = VirtualDevices.inmonitorV2()
        // The streams are only read after a successful connect.
        assertTrue(device.connect())
        try {
            withTimeout(15_000) {
                // UNDISPATCHED runs each collector up to its first suspension at once, so all are
                // subscribed before the start commands below are sent.
                val ecg = async(start = CoroutineStart.UNDISPATCHED) { device.ecgStream().take(500).toList() }
                val ppg = async(start = CoroutineStart.UNDISPATCHED) { device.ppgStream().first() }
                val temperature = async(start = CoroutineStart.UNDISPATCHED) { device.temperatureStream().first() }
                val nibp = async(start = CoroutineStart.UNDISPATCHED) { device.nibpStream().first() }
                val capno = async(start = CoroutineStart.UNDISPATCHED) {
                    // Capnography messages can carry other payloads. Only the first CO2Waveform of
                    // the first message that holds one is kept.
                    device.capnoCo2Waveform().mapNotNull { it.data.filterIsInstance<CO2Waveform>().firstOrNull() }.first()
                }
                val modules = listOf(ModuleConfig.Ecg(EcgSamplingRate.Hz500, EcgGain.Gain1), ModuleConfig.Ppg(), ModuleConfig.Temperature())
                assertEquals(StartAcquisitionResult.Success, device.startAcquisition(modules))
                // getOrThrow rethrows a failed request, so a failure stops the test rather than
                // reading as false.
                assertTrue(device.requestNibpProcedure(NibpProcedureRequest.create(160, 6)).getOrThrow())
                assertTrue(device.capnoStartAcquisition().getOrThrow())

                // The exam's beat peaks at 1.1 mV on the channel that the module puts first.
                val peaks = ecg.await().run { (0 until 3).map { lead -> maxOf { it.leads[lead] } } }
                assertEquals(1.1f, peaks[0], 0.05f)
                // The second channel is expected at 1.3 times the first, about 1.43 mV, with a
                // wider tolerance.
                assertEquals(1.1f * 1.3f, peaks[1], 0.07f)
                assertTrue(ppg.await().run { red in 0.5f..0.56f && infrared in 0.56f..0.61f })
                // t1 is nullable; !! fails the test if the first temperature sample lacks it.
                assertEquals(37f, temperature.await().t1!!, 0.3f)
                // The first NIBP sample after the procedure request must already report inflation.
                assertEquals(NibpStatus.INFLATING, nibp.await().status)
                assertTrue(capno.await().data in 0f..40f)
            }
        } finally {
            device.disconnect()
        }
    }
}
