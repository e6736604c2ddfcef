/*
 * Sets the mDNS address and port as system properties, starts the network device from
 * stubs.device, and builds a locator with the USB, Bluetooth and mDNS scanners. Asked only for
 * TCP-socket devices of two types, the locator's first device must be an InMonitorV2 whose info
 * equals the simulated monitor's. The test then connects, subscribes its ECG and temperature
 * collectors before starting acquisition, and checks the first-channel peak and the temperature.
 * Nested finally blocks disconnect the device first and stop the started device last.
 */
package vet.inpulse.libcomm.core.locator

import android.app.Application
import java.net.DatagramSocket
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.device.NetworkDeviceStandIn
import vet.inpulse.libcomm.android.bluetooth.AndroidBluetoothScanner
import vet.inpulse.libcomm.android.usb.AndroidUsbScanner
import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.data.StartAcquisitionResult
import vet.inpulse.libcomm.core.device.types.InMonitorV2
import vet.inpulse.libcomm.core.device.virtual.VirtualDevices
import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.locator.network.mdns.MdnsScanner
import vet.inpulse.libcomm.core.protocol.message.EcgGain
import vet.inpulse.libcomm.core.protocol.message.EcgSamplingRate
import vet.inpulse.libcomm.core.protocol.message.ModuleConfig

/**
 * The locator, with the scanners the app gives it, finds the simulated monitor that the network-device stand-in
 * announces over mDNS on 127.0.0.1, builds it on a TCP socket, and its info and live ECG and temperature arrive.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkDeviceLocatorTest {
    @Test
    fun locatorFindsAndStreamsTheNetworkDevice() = runBlocking {
        // Both properties are set before the device and the scanners are created.
        System.setProperty("INMONITOR_MDNS_ADDRESS", "127.0.0.1")
        // Port 0 makes the system choose a free UDP port; use closes the socket, so that port can
        // be bound again afterwards.
        System.setProperty("INMONITOR_MDNS_PORT", DatagramSocket(0).use { it.localPort }.toString())
        val standIn = NetworkDeviceStandIn()
        // start must report success before any lookup is tried.
        assertTrue(standIn.start())
        val context = RuntimeEnvironment.getApplication()
        val locator = DeviceLocatorImpl(listOf(AndroidUsbScanner(context), AndroidBluetoothScanner(context), MdnsScanner()))
        try {
            val device = withTimeout(10_000) {
                // first() completes with the first device found on SOCKET_TCP, and the 10 s
                // timeout bounds the discovery.
                locator.locateDevices(listOf(IOOperator.Interface.SOCKET_TCP), listOf(DeviceType.INCARDIO_V3, DeviceType.INMONITOR_20)).first()
            } as InMonitorV2
            // The device built from the discovered announcement must carry the same info as a
            // freshly created simulated monitor.
            assertEquals(VirtualDevices.inmonitorV2().deviceInfo, device.deviceInfo)
            assertEquals(IOOperator.Interface.SOCKET_TCP, device.`interface`)
            assertTrue(device.connect())
            try {
                withTimeout(15_000) {
                    // UNDISPATCHED subscribes both collectors before startAcquisition sends the
                    // start command.
                    val ecg = async(start = CoroutineStart.UNDISPATCHED) { device.ecgStream().take(200).toList() }
                    val temperature = async(start = CoroutineStart.UNDISPATCHED) { device.temperatureStream().first() }
                    val modules = listOf(ModuleConfig.Ecg(EcgSamplingRate.Hz500, EcgGain.Gain1), ModuleConfig.Temperature())
                    assertEquals(StartAcquisitionResult.Success, device.startAcquisition(modules))
                    // The exam's beat peaks at 1.1 mV on the first channel.
                    assertEquals(1.1f, ecg.await().maxOf { it.leads[0] }, 0.05f)
                    // t1 is nullable; !! fails the test if the first temperature sample lacks it.
                    assertEquals(37f, temperature.await().t1!!, 0.3f)
                }
            } finally {
                device.disconnect()
            }
        } finally {
            standIn.stop()
        }
    }
}
