package vet.inpulse.libcomm.core.locator

import kotlinx.coroutines.flow.Flow
import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.types.Device
import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress

/** The scanners' standing issues (adapter off, not found, ...), by transport. */
typealias LocatorEvent = Map<IOOperator.Interface, Set<InterfaceScannerEvent>>

/** Finds devices on the transports of its scanners and builds them. */
interface DeviceLocator {
    val detectedIssues: Flow<LocatorEvent>

    fun locateDevices(transports: List<IOOperator.Interface>, deviceTypes: List<DeviceType>): Flow<Device>

    suspend fun tryToConnectToBluetoothDevice(remoteAddress: RemoteAddress, operatorInterface: IOOperator.Interface): Result<Device>

    /** Builds the device at a known Bluetooth address, such as the last one used. */
    suspend fun connect(remoteAddress: RemoteAddress): Result<Device> =
        tryToConnectToBluetoothDevice(remoteAddress, IOOperator.Interface.BLUETOOTH_NATIVE)
}
