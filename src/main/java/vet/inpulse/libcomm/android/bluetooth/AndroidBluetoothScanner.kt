package vet.inpulse.libcomm.android.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Context.BLUETOOTH_SERVICE
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.locator.DeviceInterfaceInfo
import vet.inpulse.libcomm.core.locator.InterfaceScannerEvent
import vet.inpulse.libcomm.core.locator.bluetooth.BluetoothScanner
import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress

class AndroidBluetoothScanner(val context: Context) : BluetoothScanner<BluetoothAdapter, BluetoothDevice>() {

    override val transport = IOOperator.Interface.BLUETOOTH_NATIVE

    override fun BluetoothDevice.getDeviceInterfaceInfo() =
        if (
            // Before Android 6.0 no runtime permission is checked.
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ||
            // The device name is only read with the BLUETOOTH permission.
            (context.checkSelfPermission(Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED)
        ) {
            // The name is only read with the permission granted; otherwise it is reported as null
            // and only the address is kept.
            DeviceInterfaceInfo.Bluetooth(RemoteAddress(address), name)
        } else {
            DeviceInterfaceInfo.Bluetooth(RemoteAddress(address), null)
        }

    /**
     * Bluetooth system service, or null when the system does not provide it.
     */
    private val manager = context.getSystemService(BLUETOOTH_SERVICE) as? BluetoothManager

    /**
     * No permission check is done here; the caller provides an adapter and device it already
     * holds.
     */
    protected override suspend fun getIOOperator(adapter: BluetoothAdapter, remoteDevice: BluetoothDevice) =
        AndroidBluetoothOperator(adapter, remoteDevice)

    /**
     * Returns a flow of remote devices found while scanning for Bluetooth, or an empty flow
     * when the scan permissions are missing.
     * @param adapter The active adapter to use for the scan.
     */
    @SuppressLint("InlinedApi", "MissingPermission")
    override fun inquiryRemoteDevices(adapter: BluetoothAdapter): Flow<BluetoothDevice> {
        // These checks run when this method is called, not when the flow is collected; a missing
        // permission gives an empty flow rather than an error.
        when {
            // Android 12 and above need the Bluetooth scan permission.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
                if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) !=
                    PackageManager.PERMISSION_GRANTED) return emptyFlow()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                // Check all permissions required for scanning.
                val b = context.checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED
                val c = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                val f = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                // All three must be granted; any one missing skips the scan.
                if (!(b && c && f)) return emptyFlow()
            }
            // Lowest API levels have no runtime permissions to be granted.
        }
        // The receiver is registered before discovery starts, so the started and found broadcasts
        // are not missed.
        return callbackFlow {
            // Actions of the discovery broadcasts.
            val filter = IntentFilter()
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            filter.addAction(BluetoothDevice.ACTION_FOUND)
            val listener = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (context == null || intent == null) return
                    when (intent.action) {
                        BluetoothAdapter.ACTION_DISCOVERY_STARTED -> {
                            logger.d { "Discovery Started." }
                        }
                        BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                            logger.d { "Discovery Finished." }
                            // Discovery is over, so the flow completes.
                            this@callbackFlow.close()
                        }
                        BluetoothDevice.ACTION_FOUND -> {
                            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                            if (device != null) {
                                logger.d { "onReceive: found device: $device" }
                                // trySend does not suspend inside onReceive, and its result is not
                                // checked, so a device is not delivered when the channel is full
                                // or closed.
                                this@callbackFlow.trySend(device)
                            }
                        }
                        else -> {
                            logger.d { "onReceive: action is ${intent.action}" }
                        }
                    }
                }
            }
            // Register the discovery receiver on the context.
            context.registerReceiver(listener, filter)
            // Start asynchronous device discovery; when it cannot start, the flow completes.
            if (!adapter.startDiscovery()) close()
            // Wait until the flow is closed or cancelled, then stop the discovery and its receiver.
            awaitClose {
                // Stop discovery.
                adapter.cancelDiscovery()
                // Remove the receiver from the context.
                context.unregisterReceiver(listener)
            }
        }
    }

    /**
     * This delegates to the companion builder, which checks connect permissions, unlike the
     * adapter-and-device overload.
     */
    override suspend fun getIOOperator(remoteAddress: RemoteAddress) =
        buildIOOperator(context, remoteAddress)

    override suspend fun getAndValidateAdapter(): BluetoothAdapter? {
        val adapter = manager?.adapter
        val notFound = InterfaceScannerEvent.AdapterNotFound(transport)
        // Every call emits the adapter state, so an earlier not-found report is withdrawn once an
        // adapter appears.
        _detectedIssues.emit(if (adapter != null) notFound.not() else notFound)
        // With no adapter, no turned-off state is emitted at all.
        if (adapter == null) return null
        // The turned-off report is set or withdrawn on each call, so the result is null whenever
        // the adapter is off.
        return if (adapter.isEnabled) {
            _detectedIssues.emit(InterfaceScannerEvent.AdapterTurnedOff(transport).not())
            adapter
        } else {
            _detectedIssues.emit(InterfaceScannerEvent.AdapterTurnedOff(transport))
            null
        }
    }

    companion object {

        /**
         * Builds an IO operator for the device at the given address, or returns null when
         * Bluetooth is unavailable or the permissions are missing.
         */
        fun buildIOOperator(context: Context, address: RemoteAddress): AndroidBluetoothOperator? {
            // The companion has no instance state, so it looks up the system service itself.
            val manager = context.getSystemService(BLUETOOTH_SERVICE) as? BluetoothManager
            val adapter = manager?.adapter
            // getRemoteDevice throws IllegalArgumentException for a malformed MAC string.
            val device = adapter?.getRemoteDevice(address.macAddress)
            // Check the permissions needed for the connection on this API level.
            val permissionsGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) &&
                        (context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                (context.checkSelfPermission(Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) &&
                        (context.checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED)
            } else true
            // The device is looked up before permissions are checked; any failed condition gives
            // null instead of an exception.
            if (adapter == null || device == null || !permissionsGranted) return null
            return AndroidBluetoothOperator(adapter, device)
        }
    }

}
