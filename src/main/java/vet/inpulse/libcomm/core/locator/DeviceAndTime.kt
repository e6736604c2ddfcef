/*
 * An immutable value pairing a Device with the Long epoch time it was located.
 */
package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.device.types.Device

data class DeviceAndTime(val device: Device, val locationEpochTime: Long)
