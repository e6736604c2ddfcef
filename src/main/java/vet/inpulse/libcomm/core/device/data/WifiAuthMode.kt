package vet.inpulse.libcomm.core.device.data

/** Authentication mode of an access point, by the byte the device uses for it. */
enum class WifiAuthMode(val byte: Byte) {
    Open(0),
    Wep(1),
    WpaPsk(2),
    Wpa2Psk(3),
    WpaWpa2Psk(4),
    Wpa2Enterprise(5),
    Wpa3Psk(6),
    Wpa2Wpa3Psk(7),
    WapiPsk(8),
    Unsupported(-1);

    companion object {
        fun fromByte(byte: Byte): WifiAuthMode = entries.firstOrNull { it.byte == byte } ?: Unsupported
    }
}
