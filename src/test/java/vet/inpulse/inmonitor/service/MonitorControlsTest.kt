package vet.inpulse.inmonitor.service

import android.os.Looper
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.NibpState
import vet.inpulse.libcomm.core.io.engine.CommunicationInterceptor
import vet.inpulse.libcomm.core.protocol.message.MessageType

/**
 * Job 3 on the network device: NIBP started and stopped from the screen's button and requested by the automatic
 * period, PPG calibration and capnography zeroing.
 */
class MonitorControlsTest : MonitorHost() {
    @Test
    fun nibpStartStopAndAutomaticPeriodPpgCalibrationAndCapnoZero() {
        val screen = network().get()
        val nibp = service.activeAcquisitionModules.value!!.firstOfType<NibpAcquisitionControllerModule>()!!.nibpOnlineStateStream
        await { screen.bpm.text.takeIf { it != "-" } }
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

        // The simulated device answers neither PPG calibration nor capnography zero: the requests are seen going to it
        val sent = CopyOnWriteArrayList<MessageType>()
        service.connectedDevice.value!!.addInterceptor(object : CommunicationInterceptor {
            override fun onMessageReceived(messageType: MessageType, data: ByteArray) = Unit
            override fun onMessageSent(messageType: MessageType, data: ByteArray) { sent += messageType }
        })
        screen.ppgRequestCalibrationButton.performClick()
        await { sent.takeIf { it.any { type -> type.name.startsWith("Ppg") } } }
        screen.capnoZeroButton.performClick()
        await { sent.takeIf { MessageType.CapnoData in it } }
    }
}
