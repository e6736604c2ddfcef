package vet.inpulse.inmonitor.service

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import org.junit.Test
import vet.inpulse.android.R
import vet.inpulse.libcomm.core.io.IOOperator

/** Job 0 over Bluetooth: the monitor that discovery reports is listed with its info, picked on Bluetooth and monitored. */
class BluetoothMonitorTest : MonitorLinksHost() {
    @Test
    fun aDeviceThatDiscoveryFindsIsPickedOnBluetoothAndMonitored() {
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        // An Espressif address, as the monitor's radio has
        val found = Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("E0:5A:1B:33:44:57"))
        pickAndMonitor(R.string.inp_bt, IOOperator.Interface.BLUETOOTH_NATIVE) { app.sendBroadcast(found) }
    }
}
