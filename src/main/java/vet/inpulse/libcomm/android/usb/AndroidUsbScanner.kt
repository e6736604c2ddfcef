/*
 * Lists the USB devices attached to the Android device and offers each one the caller's filter
 * accepts as a partial scan result wrapping an AndroidUsbOperator. The UsbManager is fetched
 * lazily on first use.
 */
package vet.inpulse.libcomm.android.usb

import android.content.Context
import android.hardware.usb.UsbManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flow
import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.locator.DeviceInterfaceInfo
import vet.inpulse.libcomm.core.locator.InterfaceScanner
import vet.inpulse.libcomm.core.locator.InterfaceScannerEvent
import vet.inpulse.libcomm.core.locator.ScanResult

class AndroidUsbScanner(private val context: Context) : InterfaceScanner {

    private val usbManager: UsbManager by lazy {
        context.getSystemService(Context.USB_SERVICE) as UsbManager
    }

    override val transport =
        IOOperator.Interface.USB_HID

    private val _events = MutableSharedFlow<InterfaceScannerEvent>()

    override val events: SharedFlow<InterfaceScannerEvent> = _events

    override fun findDeviceCandidates(
        validate: (DeviceInterfaceInfo) -> Boolean,
    ): Flow<ScanResult> = flow {
        // The flow is cold, so the device list is read each time the flow is collected, not when
        // findDeviceCandidates is called, and each collection builds fresh operators.
        usbManager.deviceList.values.forEach { device ->
            val info = DeviceInterfaceInfo.Usb(device.vendorId, device.productId)
            // Rejected devices are skipped before any operator is created; only vendor and product
            // ids are shown to the filter.
            if (validate(info)) {
                val operator = AndroidUsbOperator(context, usbManager, device)
                emit(ScanResult.Partial(operator, info))
            }
        }
    }
}
