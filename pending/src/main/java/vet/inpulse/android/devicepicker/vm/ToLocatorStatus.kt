package vet.inpulse.android.devicepicker.vm

import vet.inpulse.android.devicepicker.LocatorStatus

/**
 * Combines the four availability/enabled flags into a [LocatorStatus].
 */
suspend fun toLocatorStatus(
    bluetoothAvailable: Boolean,
    locationAvailable: Boolean,
    bluetoothEnabled: Boolean,
    locationEnabled: Boolean
) = LocatorStatus(
    bluetoothAvailable = bluetoothAvailable,
    locationAvailable = locationAvailable,
    bluetoothEnabled = bluetoothEnabled,
    locationEnabled = locationEnabled
)
