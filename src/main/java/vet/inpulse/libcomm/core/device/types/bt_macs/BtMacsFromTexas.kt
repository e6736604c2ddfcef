/*
 * Vendor MAC prefix list that the pattern provider maps to INMONITOR_BASIC alone.
 */
package vet.inpulse.libcomm.core.device.types.bt_macs

internal val texasBtMacs = arrayOf(
    "00:81:F9",
)
