package vet.inpulse.libcomm.core.device

/**
 * A kind of device; [deviceTypeByte] is the hardware byte it reports in MyInfo, [packetSizeBytes] the width of
 * its packets' length field (null where it isn't known, so that the locator tries the widths in turn).
 */
enum class DeviceType(val deviceTypeByte: Byte, val packetSizeBytes: Int? = null) {
    UNKNOWN(0),
    INCARDIO(1, 1),
    AGILE(2, 1),
    INCARDIO_CS(3, 1),
    INMONITOR_BASIC(4, 1),
    BPSCAN(5, 1),
    INCARDIO_V3(6, 2),
    INMONITOR_20(7, 2),
    BPSCAN_V2(8, 2),
    AGILE_V2(9, 2),
    AFTSCAN(10),
    BLUETOOTH_DONGLE(11);

    /**
     * Whether a USB device with these ids may be of this type: the devices' USB side is the Texas Instruments
     * controller (vendor 8263) whatever the type, so any type with a protocol may be behind it and MyInfo tells.
     */
    fun matchesVidPid(pid: Int, vid: Int): Boolean = vid == 8263 && packetSizeBytes != null

    companion object {
        fun getDeviceTypeFromByte(byte: Byte): DeviceType = entries.firstOrNull { it.deviceTypeByte == byte } ?: UNKNOWN

        fun all(): List<DeviceType> = entries
    }
}
