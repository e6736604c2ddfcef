package vet.inpulse.inmonitor.service

import android.bluetooth.BluetoothSocket
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import java.io.PipedInputStream
import java.io.PipedOutputStream
import org.junit.Assert.assertEquals
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothSocket
import org.robolectric.shadows.ShadowUsbDeviceConnection
import vet.inpulse.android.devicepicker.clickable
import vet.inpulse.android.devicepicker.fragment.DevicePickerFragment
import vet.inpulse.android.devicepicker.vm.DevicePickerViewModel
import vet.inpulse.core.acquisition.modules.HrvAcquisitionControllerModule
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.inmonitor.R
import vet.inpulse.libcomm.core.io.IOOperator

/**
 * The monitor screen on the network device stand-in's monitor reached over Bluetooth or USB: the system's part joins
 * Robolectric's RFCOMM socket and USB connection to the stand-in's pair of streams. One test a class (a JVM each):
 * Robolectric's reset after a test drops the frame that Compose's main dispatcher has asked for, so a second picker
 * in the same JVM would never recompose.
 */
@Config(shadows = [MonitorLinksHost.BluetoothLink::class, MonitorLinksHost.UsbLink::class])
abstract class MonitorLinksHost : MonitorHost() {
    /** A connected RFCOMM socket reaches the device: the shadow's output sink and input feeder are the link's ends. */
    @Implements(BluetoothSocket::class)
    class BluetoothLink : ShadowBluetoothSocket() {
        @Implementation
        public override fun connect() = super.connect().also { device.serve(outputStreamSink, inputStreamFeeder) }

        /** Closing the socket ends what the app sends, as the system does. */
        @Implementation
        public override fun close() = super.close().also { outputStream.close() }
    }

    /**
     * An opened USB connection reaches the device: its bulk transfers carry HID reports, byte 1 the size of the data
     * from byte 2. Robolectric's connection writes every bulk transfer, an IN one too, to its outgoing pipe.
     */
    @Implements(UsbDeviceConnection::class)
    class UsbLink : ShadowUsbDeviceConnection() {
        private val toDevice = PipedOutputStream()
        private val fromDevice = PipedInputStream()
        init { device.serve(PipedInputStream(toDevice), PipedOutputStream(fromDevice)) }

        @Implementation
        public override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int {
            if (endpoint.direction == UsbConstants.USB_DIR_OUT) toDevice.run { write(buffer, 2, buffer[1].toInt()); flush() }
            else buffer[1] = fromDevice.read(buffer, 2, length - 2).takeIf { it >= 0 }?.toByte() ?: return -1
            return length
        }

        @Implementation
        fun close() = toDevice.close()
    }

    /**
     * Opens the picker as the welcome screen's "start monitoring" does, waits (running [meanwhile]) for the device's
     * row to offer the interface named [label] with the device's info, picks it there and starts; the monitor screen
     * shows the heart rate of the signals that come over [link].
     */
    protected fun pickAndMonitor(label: Int, link: IOOperator.Interface, meanwhile: () -> Unit) {
        val picker = picker(MonitorDevicePickerActivity.startAcquisitionWithRecord(app, KnownSpecies.CAT)).get()
        val fragment = picker.supportFragmentManager.findFragmentById(R.id.device_picker_fragment) as DevicePickerFragment
        val pick = await { meanwhile(); fragment.clickable(app.getString(label)) }
        val row = (fragment.viewModel.get() as DevicePickerViewModel).deviceList.value.single()
        assertEquals(listOf("INmonitor X", "6", "00:11:22:33:44:55"), listOf(row.deviceType, row.firmwareVersion, row.mac))
        pick()
        await { fragment.clickable(app.getString(vet.inpulse.android.R.string.inp_start_recording)) }()
        val screen = monitor().get()
        assertEquals(link, service.connectedDevice.value!!.`interface`)
        val heartRate = service.activeAcquisitionModules.value!!.firstOfType<HrvAcquisitionControllerModule>()!!.ecgCardiacFrequencyStream
        await { screen.bpm.text.takeIf { it != "-" && it == "${heartRate.value.value}" } }
    }
}
