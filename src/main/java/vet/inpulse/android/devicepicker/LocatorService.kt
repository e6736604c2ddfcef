/*
 * Finds devices over USB HID, native Bluetooth and TCP sockets through a DeviceLocator and merges
 * the results into one endless stream. Each transport has its own flow that repeats locateDevices
 * scans while the collecting coroutine stays active. While a transport scans, its MutableStateFlow
 * (usbOn, btOn, wifiOn) is true, and isLocating combines the three. The Bluetooth flow first tries
 * the last used address stored in SharedPreferences, and it saves the MAC of each device a
 * Bluetooth scan finds. Cancelling the collector of locateDevicesIndefinitely ends all three
 * flows, and their finally blocks reset the flags.
 */
package vet.inpulse.android.devicepicker

import android.Manifest
import android.os.Build
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.types.Device
import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.locator.DeviceLocator
import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress
import vet.inpulse.libcomm.core.log.libcommLogModule

/**
 * Permissions needed on every API level; the Bluetooth flow ends if any one is not granted.
 */
internal val requiredBtPermissionsCommon = arrayOf(
  Manifest.permission.BLUETOOTH,
  Manifest.permission.BLUETOOTH_ADMIN,
  Manifest.permission.ACCESS_COARSE_LOCATION,
  Manifest.permission.ACCESS_FINE_LOCATION,
)
/**
 * On Android 12 (API 31, S) and later, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are added to the
 * common set.
 */
internal val requiredBtPermissions = when {
  Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> arrayOf(
    Manifest.permission.BLUETOOTH_SCAN,
    Manifest.permission.BLUETOOTH_CONNECT,
  ) + requiredBtPermissionsCommon
  else -> requiredBtPermissionsCommon
}

class LocatorService(
    val context: Context,
    val locator: DeviceLocator,
) {

    private val logger = libcommLogModule.getLogger(LocatorService::class)
    /**
     * Null when the system gives no BluetoothManager; locateBluetoothDevices then ends on its
     * first pass.
     */
    private val btAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    /**
     * Held around each Wi-Fi scan so the Wi-Fi stack passes multicast packets to the app. When
     * WifiManager is unavailable it is null, and scans run without it.
     */
    private val multicastLock = ContextCompat
        .getSystemService(context.applicationContext, WifiManager::class.java)
        ?.createMulticastLock("mDNS-scan")

    companion object {
        // The same string names both the SharedPreferences file and the key inside it.
        const val LAST_USED_DEVICE_MAC_KEY = "med.inpulse.communication.android.bt.LAST_USED_DEVICE_ADDRESS"
    }

    private val bluetoothDeviceTypes = listOf(
        DeviceType.INCARDIO,
        DeviceType.INCARDIO_V3,
        DeviceType.INMONITOR_BASIC,
        DeviceType.INMONITOR_20,
        DeviceType.BPSCAN,
        DeviceType.BPSCAN_V2
    )

    private val usbOnlyDeviceTypes = listOf(
        DeviceType.INCARDIO_CS,
        DeviceType.AGILE,
        DeviceType.AGILE_V2
    )

    /**
     * USB scans look for every type in both lists, while Bluetooth scans use only
     * bluetoothDeviceTypes.
     */
    private val deviceTypes = bluetoothDeviceTypes + usbOnlyDeviceTypes

    val usbOn = MutableStateFlow(false)
    val btOn = MutableStateFlow(false)
    val wifiOn = MutableStateFlow(false)

    /**
     * True while any transport scans; for example usb=false, bt=true, wifi=false gives true.
     */
    val isLocating = combine(
        usbOn,
        btOn,
        wifiOn
    ) { usb, bt, wifi -> usb || bt || wifi }

    /**
     * Lazy, so the preferences file is opened on the first load or save rather than in the
     * constructor.
     */
    private val lastUsedDevicePreference by lazy {
        context.getSharedPreferences(LAST_USED_DEVICE_MAC_KEY, Context.MODE_PRIVATE)
    }

    private fun locateBluetoothDevices(): Flow<Device> = flow {
        var isFirstScan = true
        logger.d { "starting bt device scanner." }
        // Each pass checks the adapter, the permissions and the enabled state again. Returning
        // ends only the Bluetooth part of the merged stream.
        while (currentCoroutineContext().isActive) {
            try {
                if (btAdapter == null) {
                    logger.i { "no bt adapter available." }
                    return@flow
                }

                logger.d { "checking required bt permissions." }
                if (requiredBtPermissions.any {
                        ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
                    }) {
                    logger.w { "not all permissions were granted. end bt flow." }
                    return@flow
                }

                if (!btAdapter.isEnabled) {
                    logger.w { "bt adapter is not enabled. end btLocator flow." }
                    return@flow
                }

                // Try to emit last device first
                if (isFirstScan) {
                    // Cleared first, so the reconnect attempt runs at most once per collection.
                    isFirstScan = false
                    logger.d { "try to load last device" }
                    val lastDevice = loadLastDeviceAddressOrNull()

                    if (lastDevice != null) {
                        logger.d { "lastDevice: $lastDevice. try to connect" }
                        val device = locator.connect(lastDevice).getOrNull()

                        // A failed connect (getOrNull gives null) or a non-Bluetooth device type
                        // falls through to a normal scan. On success, continue skips this pass's
                        // scan, and the next pass scans normally.
                        if (device != null && device.deviceInfo.deviceType in bluetoothDeviceTypes) {
                            logger.d { "connected to last device. device: ${device.deviceInfo}" }
                            emit(device)
                            continue
                        }
                        logger.d { "could not connect to last device. deviceType: ${device?.deviceInfo?.deviceType}" }
                    } else {
                        logger.d { "last device was null." }
                    }
                }

                logger.d { "start bt scan" }
                // True only during the scan itself; the finally block resets it on every pass,
                // including early returns, exceptions and cancellation.
                btOn.value = true
                // When this scan completes, the while loop starts another one, so scanning goes on
                // until cancellation.
                locator.locateDevices(listOf(IOOperator.Interface.BLUETOOTH_NATIVE), bluetoothDeviceTypes).collect { device ->
                    saveLastDeviceAddress(device.deviceInfo.macAddress)
                    logger.d { "emitting BT device: $device" }
                    emit(device)
                }
                logger.d { "end bt scan" }
            } finally {
                btOn.value = false
            }
        }
    }

    /**
     * USB is polled with a one-second pause between scans. Unlike btOn, usbOn stays true for the
     * whole life of the flow.
     */
    private fun locateUsbDevices(): Flow<Device> = flow {
        logger.d { "starting usb device scanner." }

        try {
            usbOn.value = true
            while (currentCoroutineContext().isActive) {
                locateUsbSingle(this)
                delay(1000)
            }
        } finally {
            usbOn.value = false
        }
    }

    /**
     * Emits through the given collector, so each device found goes straight into the calling flow.
     */
    private suspend fun locateUsbSingle(flowCollector: FlowCollector<Device>) {
        logger.d { "start usb scan" }
        locator.locateDevices(listOf(IOOperator.Interface.USB_HID), deviceTypes).collect { device ->
            logger.d { "emitting USB device: $device" }
            flowCollector.emit(device)
        }
        logger.d { "end usb scan" }
    }

    /**
     * Only INCARDIO_V3 and INMONITOR_20 are searched over TCP, with no pause between scans.
     */
    private fun locateWifiDevices(): Flow<Device> = flow {
        logger.d { "starting wifi device scanner." }
        wifiOn.value = true
        try {
        while (currentCoroutineContext().isActive) {
            logger.d { "start wifi scan" }
            try {
                multicastLock?.acquire()
                locator.locateDevices(
                    listOf(IOOperator.Interface.SOCKET_TCP),
                    listOf(DeviceType.INCARDIO_V3, DeviceType.INMONITOR_20)
                ).collect { device ->
                    logger.d { "emitting WIFI device: $device" }
                    emit(device)
                }
            } finally {
                // Releases only when held, so a failed acquire is never followed by releasing a
                // lock the app does not hold.
                if (multicastLock?.isHeld == true) {
                    multicastLock.release()
                }
            }
            logger.d { "end wifi scan" }
        }
        } finally {
            wifiOn.value = false
        }
    }

    /**
     * Devices come out in whatever order the three transports find them. merge does no
     * de-duplication, so one device can arrive from more than one transport.
     */
    fun locateDevicesIndefinitely(): Flow<Device> {
        val firstUsb = flow<Device> { locateUsbSingle(this) }
        val merged: Flow<Device> = merge(locateUsbDevices(), locateBluetoothDevices(), locateWifiDevices())

        // Built but not returned; the merged flow is handed out directly.
        val firstUsbThenMerged = flow<Device> {
            firstUsb.collect { emit(it) }
            merged.collect { emit(it) }
        }
        return merged
    }

    // -------------------------------------------------------------------
    // Save and load last used device

    private suspend fun loadLastDeviceAddressOrNull() = withContext(Dispatchers.IO) {
        // Reads on the IO dispatcher and wraps the stored string in RemoteAddress. A missing value
        // or any exception gives null, so the Bluetooth flow goes on to a normal scan.
        try {
            lastUsedDevicePreference.getString(LAST_USED_DEVICE_MAC_KEY, null)?.let(::RemoteAddress)
        } catch (ex: Exception) {
            logger.e(ex) { "Failed to load last device mac address" }
            null
        }
    }

    /**
     * Saves only a non-null address that RemoteAddress.isValid accepts. Errors are logged and
     * swallowed so a running scan is not broken.
     */
    suspend fun saveLastDeviceAddress(macAddress: String?) {
        withContext(Dispatchers.IO) {
            try {
                if (macAddress != null && RemoteAddress.isValid(macAddress)) {
                    // The core-ktx edit applies changes asynchronously by default.
                    lastUsedDevicePreference.edit {
                        putString(LAST_USED_DEVICE_MAC_KEY, macAddress)
                    }
                }
            } catch (ex: Exception) {
                logger.e(ex) { "Failed to save device mac" }
            }
        }
    }

}
