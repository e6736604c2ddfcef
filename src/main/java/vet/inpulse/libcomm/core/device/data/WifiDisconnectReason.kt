/*
 * Why the device left a network, given by its byte; fromByte maps any unmatched byte to Unknown.
 */
package vet.inpulse.libcomm.core.device.data

enum class WifiDisconnectReason(val byte: Byte) {
    Unknown(0),
    Unspecified(1),
    AuthExpired(2),
    AssociationLeave(8),
    /**
     * 200.toByte() wraps to -56, the signed value that fromByte compares with.
     */
    BeaconTimeout(200.toByte()),
    NoApFound(201.toByte()),
    AuthFailed(202.toByte()),
    HandshakeTimeout(204.toByte());

    companion object {
        fun fromByte(byte: Byte): WifiDisconnectReason = entries.firstOrNull { it.byte == byte } ?: Unknown
    }
}
