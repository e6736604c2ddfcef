/*
 * Classifies a remote Bluetooth address by testing its vendor part against several prefix lists in
 * a fixed order. It returns the device types tied to the first list that matches. The Espressif
 * patterns come from an injected provider and are read at call time, while the other lists are
 * fixed arrays.
 */
package vet.inpulse.libcomm.core.device.types.bt_macs

import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress

internal class DeviceBtMacPatternProvider(
    private val espressifBtMacPatternProvider: EspressifBtMacPatternProvider,
) {
    /**
     * Maps the vendor prefix of a Bluetooth MAC address to the device types
     * whose radio modules use that prefix. Returns an empty set when unknown.
     */
    fun getPossibleDeviceTypesFromBluetoothMac(
        remoteAddress: RemoteAddress,
    ): Set<DeviceType> {
        val macVendor = remoteAddress.getMacVendor()

        // Reads the state flow's current value, so an update that arrives after this check does
        // not affect the current call.
        if (macVendor in espressifBtMacPatternProvider.espressifBtMacPatterns.value) {
            return setOf(
                DeviceType.INCARDIO_V3,
                DeviceType.INMONITOR_20,
                DeviceType.BPSCAN_V2,
            )
        }

        // Array membership is exact string equality, so the vendor string's case and separators
        // must match the entries.
        if (macVendor in btMacsFromBT121) {
            return setOf(
                DeviceType.INMONITOR_BASIC,
                DeviceType.BPSCAN,
            )
        }

        if (macVendor in texasBtMacs) {
            return setOf(DeviceType.INMONITOR_BASIC)
        }

        if (macVendor in originalBluegigaBtMacs) {
            return setOf(
                DeviceType.INMONITOR_BASIC,
                DeviceType.BPSCAN,
                DeviceType.INCARDIO,
            )
        }

        if (macVendor in siliconLabsWt11BtMacs) {
            return setOf(DeviceType.INCARDIO)
        }

        return emptySet()
    }
}
