/*
 * Holds the mDNS multicast group addresses and port, and builds the query message and the fields
 * read from responses. getDeviceInfo turns TXT entries into a DeviceInfo, and getTxtEntries merges
 * those entries from the answer, additional and authority sections. getServerAddress picks an A
 * address first, then an AAAA address, then the packet's sender. MdnsClient uses the query builder
 * and getServerAddress; getDeviceInfo returns null rather than a partial result.
 */
package vet.inpulse.libcomm.core.mdns

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import kotlin.math.floor
import kotlin.math.roundToInt
import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.locator.DeviceInfo
import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress

object MdnsDefs {

    /**
     * getByName on an IP literal parses it without a name lookup; these are the standard mDNS IPv4
     * and IPv6 groups.
     */
    val MDNS_IPv4_IP = InetAddress.getByName("224.0.0.251")
    val MDNS_IPv6_IP = InetAddress.getByName("FF02::FB")
    const val MDNS_PORT = 5353

    /**
     * Null when firmwareVersion, mac, protocolVersion or hardwareByte is missing or unparsable, or
     * the mac fails validation. Optional fields become null when blank, so "batteryLevel=" and
     * "batteryLevel=abc" both give null.
     */
    fun getDeviceInfo(message: DnsMessage): DeviceInfo? {
        val txtEntries = getTxtEntries(message)
        val firmwareVersion = txtEntries["firmwareVersion"]?.toIntOrNull()
        // Uppercased before validation, so a lowercase MAC is accepted.
        val mac = txtEntries["mac"]?.uppercase()
        val protocolVersion = txtEntries["protocolVersion"]?.toIntOrNull()
        // toByte keeps only the low 8 bits: "200" gives -56 and "300" gives 44.
        val hardwareByte = txtEntries["hardwareByte"]?.toIntOrNull()?.toByte()

        if (
            firmwareVersion == null
            || mac == null || !RemoteAddress.isValid(mac)
            || protocolVersion == null
            || hardwareByte == null
        ) return null
        return DeviceInfo(
            macAddress = mac,
            firmwareVersion = firmwareVersion,
            protocolVersion = protocolVersion,
            deviceType = DeviceType.getDeviceTypeFromByte(hardwareByte),
            serialNumber = txtEntries["serialNumber"]?.takeIf { it.isNotBlank() },
            friendlyName = txtEntries["friendlyName"]?.takeIf { it.isNotBlank() },
            batteryLevel = txtEntries["batteryLevel"]?.takeIf { it.isNotBlank() }?.toIntOrNull()
        )
    }

    fun getDefaultQueryMessage(labels: List<String>, unicast: Boolean = false): DnsMessage {
        // floor(random × 32767) lies in 0..32766, so the id is never negative and roundToInt
        // changes nothing.
        return DnsMessage(
            id = floor(Math.random() * Short.MAX_VALUE).roundToInt().toShort(),
            response = false,
            opcode = DnsOpcode.QUERY,
            authoritative = false,
            truncated = false,
            recursionDesired = false,
            recursionAvailable = false,
            responseCode = DnsResponseCode.NO_ERROR,
            questions = listOf(
                DnsQuestion(
                    labels = labels,
                    qType = DnsRecordType.ALL,
                    qClass = DnsClass.IN,
                    unicast = unicast
                )
            ),
            answers = listOf(),
            authorities = listOf(),
            additionalRecords = listOf()
        )
    }

    /**
     * On duplicate keys toMap keeps the last entry, so authority-section values override
     * additional, which override answers. "a=b=c" gives "a" to "b=c", and a bare "flag" gives
     * "flag" to an empty string.
     */
    private fun getTxtEntries(message: DnsMessage): Map<String, String> {
        return (
                message.answers.filterIsInstance<TxtRecord>()
                        + message.additionalRecords.filterIsInstance<TxtRecord>()
                        + message.authorities.filterIsInstance<TxtRecord>()
                )
            .flatMap { record -> record.txtData.map { it.substringBefore("=") to it.substringAfter("=", "") } }
            .toMap()
    }

    /**
     * Null when there is no SRV answer; otherwise the first SRV record's port.
     */
    private fun getServerPort(message: DnsMessage): Int? {
        return message.answers.filterIsInstance<SrvRecord>()
            .takeIf { it.isNotEmpty() }
            ?.first()
            ?.port
            ?.toInt()
    }

    /**
     * Searches message.allRecords rather than only the answers.
     */
    fun getServerAddress(address: InetAddress, message: DnsMessage): InetAddress? {
        message.allRecords
            .filterIsInstance<ARecord>()
            .takeIf { it.isNotEmpty() }
            ?.let { return it.first().address }
        message.allRecords.filterIsInstance<AAAARecord>()
            .takeIf { it.isNotEmpty() }
            ?.let { return it.first().address }
        // A multicast source yields null, which makes MdnsClient skip the response.
        return when (address) {
            is Inet4Address -> if (!address.isMulticastAddress) address else null
            is Inet6Address -> if (!address.isMulticastAddress) address else null
            else -> null
        }
    }
}
