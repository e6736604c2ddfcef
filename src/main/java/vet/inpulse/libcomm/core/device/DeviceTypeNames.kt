package vet.inpulse.libcomm.core.device

/** The name of a kind of device as the app shows it. */
fun friendlyName(deviceType: DeviceType): String = when (deviceType) {
    DeviceType.UNKNOWN -> "Unknown"
    DeviceType.INCARDIO -> "INcardio"
    DeviceType.AGILE -> "Agile"
    DeviceType.INCARDIO_CS -> "INcardio CS"
    DeviceType.INMONITOR_BASIC -> "INmonitor Basic"
    DeviceType.BPSCAN -> "BPscan"
    DeviceType.INCARDIO_V3 -> "INcardio X"
    DeviceType.INMONITOR_20 -> "INmonitor X"
    DeviceType.BPSCAN_V2 -> "BPscan X"
    DeviceType.AGILE_V2 -> "AgileV2"
    DeviceType.AFTSCAN -> "AFTscan"
    DeviceType.BLUETOOTH_DONGLE -> "Bluetooth dongle"
}
