package vet.inpulse.inmonitor.service

import android.hardware.usb.UsbManager
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import vet.inpulse.android.R
import vet.inpulse.libcomm.android.monitorUsbDevice
import vet.inpulse.libcomm.core.io.IOOperator

/** Job 0 over USB: the attached monitor is listed with its info, picked on USB and monitored. */
class UsbMonitorTest : MonitorLinksHost() {
    @Test
    fun anAttachedDeviceIsPickedOnUsbAndMonitored() {
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(monitorUsbDevice(), true)
        pickAndMonitor(R.string.inp_usb, IOOperator.Interface.USB_HID) {}
    }
}
