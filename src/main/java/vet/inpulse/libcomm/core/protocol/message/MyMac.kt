package vet.inpulse.libcomm.core.protocol.message

import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress

/** The answer to GetMac: the device's MAC address. */
data class MyMac(val macAddress: RemoteAddress) : Message(MessageType.MyMac)
