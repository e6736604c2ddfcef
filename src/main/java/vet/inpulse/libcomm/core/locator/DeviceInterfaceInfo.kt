package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress

/** The interface a device was found on, with what that interface tells of it. */
sealed class DeviceInterfaceInfo {
    data class Bluetooth(val remoteAddress: RemoteAddress, val friendlyName: String?) : DeviceInterfaceInfo()
    data class Network(val deviceInfo: DeviceInfo) : DeviceInterfaceInfo()
    data class Serial(val vid: Int?, val pid: Int?) : DeviceInterfaceInfo()
    data class Usb(val vid: Int, val pid: Int) : DeviceInterfaceInfo()
    data object Virtual : DeviceInterfaceInfo()
}
