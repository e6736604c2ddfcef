package vet.inpulse.libcomm.core.device

/** A kind of device; [deviceTypeByte] is the hardware byte it reports in MyInfo. */
enum class DeviceType(val deviceTypeByte: Byte) {
    UNKNOWN(0),
    INCARDIO(1),
    AGILE(2),
    INCARDIO_CS(3),
    INMONITOR_BASIC(4),
    BPSCAN(5),
    INCARDIO_V3(6),
    INMONITOR_20(7),
    BPSCAN_V2(8),
    AGILE_V2(9),
    AFTSCAN(10),
    BLUETOOTH_DONGLE(11);

    companion object {
        fun getDeviceTypeFromByte(byte: Byte): DeviceType = entries.firstOrNull { it.deviceTypeByte == byte } ?: UNKNOWN
    }
}
