/*
 * Maps capnography sensor codes to states; only MainStream and SideStream count as connected.
 */
package vet.inpulse.libcomm.core.device.data

enum class CapnoState(val value: Int) {
    Unknown(0x00),
    NotConnected(0x01),
    MainStream(0x02),
    SideStream(0x03)
    ;

    val isConnected: Boolean
        get() = this == MainStream || this == SideStream

    companion object {
        fun parseFrom(value: Int): CapnoState {
            // Unrecognized codes fall back to Unknown instead of throwing, e.g. 0x07 yields
            // Unknown.
            return CapnoState.entries.firstOrNull { it.value == value } ?: Unknown
        }
    }
}
