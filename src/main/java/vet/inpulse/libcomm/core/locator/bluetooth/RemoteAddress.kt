package vet.inpulse.libcomm.core.locator.bluetooth

import java.util.Locale
import okio.ByteString.Companion.decodeHex

class RemoteAddress(macAddress: String) {

    val macAddress: String

    init {
        this.macAddress = macAddress

        // Lowercase or unseparated input fails here, so build unseparated addresses with
        // fromNonSeparatedMac.
        require(isValid()) { "The given address <$macAddress> did not match the expected pattern" }
    }

    fun toNonSeparatedString(): String {
        return macAddress.replace(":", "")
    }

    override fun toString(): String {
        return macAddress
    }

    override fun hashCode(): Int {
        return macAddress.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as RemoteAddress
        return (macAddress == other.macAddress)
    }

    fun getMacVendor(): String {
        // The range 0..7 is inclusive and takes eight characters, so "AA:BB:CC:DD:EE:FF" gives
        // "AA:BB:CC", the first three octets.
        return macAddress.substring(0..7)
    }

    /**
     * Parses the mac address into hex then into its bytes.
     *
     * Returns the bytes of the mac address: e.g. <6D:6C:63:64:6D:7A> -> b'mlcdmz'
     */
    fun toByteArray(): ByteArray {
        // Dropping the colons leaves 12 hex digits, which decode to exactly 6 bytes.
        val hex = macAddress.filter { it.isLetterOrDigit() }
        return hex.decodeHex().toByteArray()
    }

    private fun isValid(): Boolean {
        return Companion.isValid(macAddress)
    }

    companion object {
        private const val formatter = "%02X:%02X:%02X:%02X:%02X:%02X"
        private val macAddressRegex = "^([0-9A-F]{2}[:]){5}([0-9A-F]{2})$".toRegex()
        private val nonSeparatedRegex = "^([0-9A-Fa-f]{12})$".toRegex()

        /**
         * initialize a RemoteAddress object from it's byte array.
         *
         * Works if the byte array is exactly the 6 bytes of the mac address,
         * but also if there are more bytes, in that case, you should provide
         * and index, which marks the starting point of the mac address.
         */
        fun fromByteArray(byteArray: ByteArray, offset: Int = 0): RemoteAddress {
            val size = byteArray.size - offset
            // Only the six bytes starting at offset are read, and any bytes after them are
            // ignored.
            require(size >= 6) { "byteArray.size - offset < 6. size: ${byteArray.size}, offset: $offset." }
            return with(Companion) {
                // %02X prints each byte as two uppercase hex digits, and a negative byte such as
                // -1 comes out as "FF", so the result fits the constructor's pattern.
                val macAddress = formatter.format(
                        byteArray[offset],
                        byteArray[offset + 1],
                        byteArray[offset + 2],
                        byteArray[offset + 3],
                        byteArray[offset + 4],
                        byteArray[offset + 5]
                )
                RemoteAddress(macAddress)
            }
        }

        fun fromNonSeparatedMac(mac: String): RemoteAddress {
            require(mac.matches(nonSeparatedRegex)) { "The given address <$mac> did not match the expected pattern: $nonSeparatedRegex" }

            val splitted = StringBuilder()
            for (i in 0..5) {
                splitted.append(mac.substring(2 * i, (2 * i) + 2))
                if (i < 5) {
                    splitted.append(":")
                }
            }

            // Input may be lowercase, but the constructor's pattern accepts only uppercase hex, so
            // the text must be uppercased first.
            val macAddress = splitted.toString().uppercase(Locale.ROOT)
            return RemoteAddress(macAddress)
        }

        /**
         * Return true if the given [macAddress] matches the pattern and its non-zero.
         */
        fun isValid(macAddress: String): Boolean {
            return macAddressRegex.matches(macAddress) && (macAddress != "00:00:00:00:00:00")
        }
    }
}
