package vet.inpulse.inmonitor.service

import android.os.Looper
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.device.CapnographProtocolV2
import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.NibpState
import vet.inpulse.libcomm.core.io.engine.CommunicationInterceptor
import vet.inpulse.libcomm.core.protocol.capno.StartCapnostatZero
import vet.inpulse.libcomm.core.protocol.message.CapnoData
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.MessageType

/**
 * Job 3 on the network device: NIBP started and stopped from the screen's button and requested by the automatic
 * period, the capnograph's readings, PPG calibration and capnography zeroing.
 */
class MonitorControlsTest : MonitorHost() {
    @Test
    fun nibpStartStopAndAutomaticPeriodPpgCalibrationAndCapnoZero() {
        val screen = network().get()
        val nibp = service.activeAcquisitionModules.value!!.firstOfType<NibpAcquisitionControllerModule>()!!.nibpOnlineStateStream
        await { screen.bpm.text.takeIf { it != "-" } }
        // The capnograph answers the app's polls and streams its waveform with EtCO2, iCO2 and the respiratory rate
        await { screen.capnoEtCo2.text.takeIf { it == "38" } }
        await { screen.capnoICo2.text.takeIf { it == "0" } }
        await { screen.capnoRespiratoryFrequency.text.takeIf { it == "20" } }
        screen.nibpRequestMeasurementButton.performClick()
        await { nibp.value.takeIf { it != NibpState.IDLE } }
        await { screen.nibpCurrentPressure.text.takeIf { it.endsWith("mmHg") } }
        screen.nibpRequestMeasurementButton.performClick()
        await { nibp.value.takeIf { it == NibpState.IDLE } }
        assertEquals("-", screen.lastNibp.text)

        // The settings popup's period, in minutes: the countdown shows and, once run down, requests a measurement
        service.setNibpAutomaticMode(2)
        await { screen.nibpNextMeasurement.text.takeIf { it.matches(Regex(".*[12]:\\d\\d")) } }
        assertTrue(screen.isInAutomaticMode.get())
        repeat(121) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        await { nibp.value.takeIf { it != NibpState.IDLE } }

        // The simulated device answers neither PPG calibration nor capnography zero: the requests are seen going to it,
        // as the device reads them
        val sent = CopyOnWriteArrayList<Message>()
        service.connectedDevice.value!!.addInterceptor(object : CommunicationInterceptor {
            override fun onMessageReceived(messageType: MessageType, data: ByteArray) = Unit
            override fun onMessageSent(messageType: MessageType, data: ByteArray) {
                CapnographProtocolV2().deserialize(Buffer().write(data)).onSuccess { sent += it }
            }
        })
        screen.ppgRequestCalibrationButton.performClick()
        await { sent.takeIf { it.any { message -> message.type.name.startsWith("Ppg") } } }
        screen.capnoZeroButton.performClick()
        await { sent.takeIf { CapnoData(listOf(StartCapnostatZero)) in it } }
    }
}
