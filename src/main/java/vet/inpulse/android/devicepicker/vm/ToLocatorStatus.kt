package vet.inpulse.android.devicepicker.vm

import vet.inpulse.android.devicepicker.LocatorStatus

/**
 * Combines the four availability/enabled flags into a [LocatorStatus].
 */
suspend fun toLocatorStatus(
    locating: Boolean,
    usbOn: Boolean,
    btOn: Boolean,
    wifiOn: Boolean
) = LocatorStatus(
    locating = locating,
    usbOn = usbOn,
    btOn = btOn,
    wifiOn = wifiOn
)
