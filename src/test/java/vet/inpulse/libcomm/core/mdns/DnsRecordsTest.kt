/*
 * Writes DNS messages with serializeDnsMessage and reads them back with deserializeDnsMessage,
 * using the answers that MdnsServer.generateAnswers gives for one service. Malformed input must
 * raise IllegalArgumentException. MdnsDefs.getDeviceInfo is driven through TXT records wrapped in
 * a message. The message helper builds both queries and responses: two of its header flags are set
 * whenever there are answers.
 */
package vet.inpulse.libcomm.core.mdns

import java.net.Inet4Address
import java.net.InetAddress
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.locator.DeviceInfo

/** DNS messages written and read back (with name compression), malformed names, and a device's TXT entries. */
class DnsRecordsTest {
    /**
     * The labels of the service type, used both as the question name and as the service's type.
     */
    private val labels = listOf("_inpulse", "_tcp", "local")

    /**
     * Id 0x1234, QUERY opcode and NO_ERROR; the authority and additional sections are always
     * empty.
     */
    private fun message(questions: List<DnsQuestion>, answers: List<DnsRecord>) = DnsMessage(
        0x1234, answers.isNotEmpty(), DnsOpcode.QUERY, answers.isNotEmpty(), false, false, false,
        DnsResponseCode.NO_ERROR, questions, answers, emptyList(), emptyList()
    )

    /**
     * Serializes into an okio Buffer and returns all of the bytes written.
     */
    private fun encode(message: DnsMessage) = Buffer().also { serializeDnsMessage(message, it) }.readByteArray()

    @Test
    fun messagesRoundTripWithCompressedNames() {
        val question = DnsQuestion(labels, DnsRecordType.ALL, DnsClass.IN, unicast = true)
        val service = MdnsService("dev1", listOf(InetAddress.getLoopbackAddress() as Inet4Address), 40000, labels,
            mapOf("mac" to "E0:5A:1B:00:00:01", "friendlyName" to "Bed 2", "flag" to null))
        val answers = MdnsServer().generateAnswers(listOf(service to question))
        // One service and one question give exactly four records, in this order.
        assertEquals(listOf(DnsRecordType.PTR, DnsRecordType.SRV, DnsRecordType.TXT, DnsRecordType.A), answers.map { it.type })

        for (original in listOf(message(listOf(question), emptyList()), message(listOf(question), answers))) {
            val bytes = encode(original)
            // Decoding the whole encoding must give a message equal to the one written, answers
            // included.
            assertEquals(original, deserializeDnsMessage(bytes, 0, bytes.size))
            // Every later occurrence of the service name is a pointer to the first.
            assertEquals(1, String(bytes, Charsets.ISO_8859_1).split("_inpulse").size - 1)
        }
        // Decoding honours the offset of a message inside a larger buffer.
        val bytes = byteArrayOf(9, 9, 9) + encode(message(listOf(question), answers))
        // With the message starting at offset 3, the SRV port still reads back as 40000. Stored as
        // a Short it wraps, since 40000 - 65536 = -25536.
        assertEquals(40000.toShort(), deserializeDnsMessage(bytes, 3, bytes.size - 3).answers.filterIsInstance<SrvRecord>().single().port)
    }

    @Test
    fun malformedMessagesAreRejected() {
        // A 12-byte header with id 1, no flags set and a question count of 1 in bytes 4 and 5.
        val header = byteArrayOf(0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0)
        // A name that points at itself would never end.
        val loop = header + byteArrayOf(0xC0.toByte(), 12, 0, 255.toByte(), 0, 1)
        assertThrows(IllegalArgumentException::class.java) { deserializeDnsMessage(loop, 0, loop.size) }
        // Opcode 2 (status) is not a query.
        val status = byteArrayOf(0, 1, 0x10, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        assertThrows(IllegalArgumentException::class.java) { deserializeDnsMessage(status, 0, status.size) }
    }

    @Test
    fun deviceInfoComesFromTxtEntries() {
        // Wraps the entries in one TXT record of a message with no questions.
        fun info(vararg txt: String) =
            MdnsDefs.getDeviceInfo(message(emptyList(), listOf(TxtRecord("dev1._inpulse._tcp.local", DnsClass.IN, 60, txt.toList()))))
        val base = arrayOf("mac=e0:5a:1b:00:00:01", "firmwareVersion=6", "protocolVersion=2", "hardwareByte=7")
        // The lowercase mac comes back uppercase, an empty friendlyName becomes null, and
        // batteryLevel is read as 80.
        assertEquals(DeviceInfo("E0:5A:1B:00:00:01", 6, 2, DeviceType.INMONITOR_20, null, null, 80),
            info(*base, "friendlyName=", "batteryLevel=80"))
        // Each of these calls appends one entry whose key is already in base, and the later value
        // is the one used; a hardware byte of 300 gives UNKNOWN rather than null.
        assertEquals(DeviceType.UNKNOWN, info(*base, "hardwareByte=300")!!.deviceType)
        assertNull(info(*base, "mac=00:00:00:00:00:00"))
        // Without the mac entry no DeviceInfo is produced.
        assertNull(info(*base.drop(1).toTypedArray()))
        assertNull(info(*base, "firmwareVersion=six"))
    }
}
