/*
 * DNS header response codes, matched by value when messages are read and written.
 */
package vet.inpulse.libcomm.core.mdns

enum class DnsResponseCode(val value: Short) {
    NO_ERROR(0x00),
    FORMAT_ERROR(0x01),
    SERVER_FAILURE(0x02),
    NAME_ERROR(0x03),
    NOT_IMPLEMENTED(0x04),
    REFUSED(0x05)
}
