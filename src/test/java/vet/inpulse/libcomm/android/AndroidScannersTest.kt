/*
 * Drives the Android Bluetooth and USB scanners under Robolectric's shadows of the adapter, the
 * permissions and the USB manager. bluetoothScanner calls firstListed twice, withdrawing the scan
 * permission in between. It then turns the adapter off, watches the locator's issue stream for
 * that event and checks that locateDevices stays empty meanwhile. usbScanner registers the device
 * built by monitorUsbDevice and collects the scanner's whole candidate list. All tests share one
 * application and adapter, so the order of the permission and adapter changes inside
 * bluetoothScanner matters.
 */
package vet.inpulse.libcomm.android

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Looper
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import vet.inpulse.libcomm.android.bluetooth.AndroidBluetoothScanner
import vet.inpulse.libcomm.android.usb.AndroidUsbScanner
import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.io.IOOperator.Interface.BLUETOOTH_NATIVE
import vet.inpulse.libcomm.core.locator.DeviceInterfaceInfo
import vet.inpulse.libcomm.core.locator.DeviceLocatorImpl
import vet.inpulse.libcomm.core.locator.InterfaceScannerEvent
import vet.inpulse.libcomm.core.locator.ScanResult
import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress

/**
 * Under Robolectric's Bluetooth and USB shadows: a device that discovery finds and an attached USB device are
 * listed; with the adapter off the locator reports it, and without the scan permission nothing is listed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AndroidScannersTest {
    /**
     * Every scanner and locator here is built on this application, so a permission granted or
     * denied through its shadow applies to all of them.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    /**
     * firstListed builds the found-device broadcast from this MAC, and bluetoothScanner expects it
     * back as the candidate's remote address.
     */
    private val mac = "E0:5A:1B:01:02:03"

    /** The scanner's first candidate while discovery keeps reporting the device, or null if it lists none. */
    private fun firstListed(scanner: AndroidBluetoothScanner) = runBlocking {
        // Collection starts before any broadcast is sent. firstOrNull keeps only the first
        // candidate, or gives null when the flow ends without one, as it must once scan permission
        // is denied.
        val found = async { scanner.findDeviceCandidates { true }.firstOrNull() }
        val intent = Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(mac))
        withTimeout(5_000) {
            // The broadcast is repeated until the collector finishes, so a found event sent before
            // the scanner's receiver is registered does not lose the test. Idling the main looper
            // delivers the pending broadcast, and the 5 s timeout fails the test if nothing ever
            // completes.
            while (!found.isCompleted) {
                app.sendBroadcast(intent)
                shadowOf(Looper.getMainLooper()).idle()
                delay(20)
            }
        }
        found.await()
    }

    @Test
    fun bluetoothScanner() {
        shadowOf(adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH)
        // The cast throws, failing the test, if the first result is anything but a
        // ScanResult.Partial.
        val listed = firstListed(AndroidBluetoothScanner(app)) as ScanResult.Partial
        assertEquals(RemoteAddress(mac), (listed.info as DeviceInterfaceInfo.Bluetooth).remoteAddress)

        // Only the scan permission is withdrawn; the connect permissions stay granted, and the
        // next scanner must still list nothing.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN)
        assertNull(firstListed(AndroidBluetoothScanner(app)))

        shadowOf(adapter).setEnabled(false)
        // A locator over a single Bluetooth scanner, built after the adapter has been turned off.
        val locator = DeviceLocatorImpl(listOf(AndroidBluetoothScanner(app)))
        runBlocking {
            withTimeout(5_000) {
                val turnedOff = async {
                    // getValue throws if an emitted map has no BLUETOOTH_NATIVE key, so every
                    // issue snapshot must carry an entry for that interface.
                    locator.detectedIssues.first { InterfaceScannerEvent.AdapterTurnedOff(BLUETOOTH_NATIVE) in it.getValue(BLUETOOTH_NATIVE) }
                }
                // Each pass yields so the watcher can run, and every locateDevices call until the
                // off event appears must finish with an empty list.
                while (!turnedOff.isCompleted) {
                    yield()
                    assertEquals(emptyList<Any>(), locator.locateDevices(listOf(BLUETOOTH_NATIVE), DeviceType.all()).toList())
                }
            }
        }
    }

    @Test
    fun usbScanner() {
        val usbManager = app.getSystemService(Context.USB_SERVICE) as UsbManager
        // The true argument registers the device together with permission to use it.
        shadowOf(usbManager).addOrUpdateUsbDevice(monitorUsbDevice(), true)
        val listed = runBlocking { AndroidUsbScanner(app).findDeviceCandidates { true }.toList() }
        // Exactly one candidate is expected, with the vendor id 8263 and product id 0x0301 given
        // to UsbDevice.Builder in monitorUsbDevice.
        assertEquals(listOf(DeviceInterfaceInfo.Usb(8263, 0x0301)), listed.map { (it as ScanResult.Partial).info })
    }
}

/** The monitor's USB side as the system lists it: the Texas Instruments controller (vendor 8263) with an HID interface. */
fun monitorUsbDevice(): UsbDevice {
    // One HID interface with two 64-byte interrupt endpoints, addresses 0x81 (IN, bit 7 set) and
    // 0x01 (OUT), placed in the device's only configuration.
    val hid = UsbInterface(0, 0, "HID", UsbConstants.USB_CLASS_HID, 0, 0)
    hid.setEndpoints(arrayOf(UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 64, 1),
        UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_INT, 64, 1)))
    val configuration = UsbConfiguration(1, "monitor", 0, 50).apply { setInterfaces(arrayOf(hid)) }
    // The Builder takes the device path, vendor id 8263 and product id 0x0301 that usbScanner
    // expects; the serial reader returns "1" for any package.
    return UsbDevice.Builder("/dev/bus/usb/001/002", 8263, 0x0301, 0, 0, 0, "TI", "monitor", "1.0",
        arrayOf(configuration), "1", false, false, false, false, false)
        .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String) = "1" })
}
