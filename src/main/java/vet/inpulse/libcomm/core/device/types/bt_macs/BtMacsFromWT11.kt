/*
 * Vendor MAC prefix lists: the pattern provider maps the first to three device types and the
 * second to INCARDIO alone.
 */
package vet.inpulse.libcomm.core.device.types.bt_macs

internal val originalBluegigaBtMacs = arrayOf(
    "00:07:80",
    "88:6B:0F",
)

internal val siliconLabsWt11BtMacs = arrayOf(
    "0C:43:14",
    "68:0A:E2",
    "CC:CC:CC",
)
