/*
 * Converts DNS messages between wire bytes and DnsMessage and DnsRecord objects, with name
 * compression in both directions. Reading copies the message slice into an okio Buffer and
 * consumes it in order: header, questions, then answer, authority and additional records.
 * Compressed names are resolved by re-reading the original byte array from the pointed-to offset.
 * Writing builds the whole message in a DnsSerializationContext buffer, so name offsets count from
 * the message start. writeDomain records each written name suffix in the context so that later
 * names can point back to it, and record data is staged separately with context.baseOffset shifted
 * so its offsets still match the final message.
 */
package vet.inpulse.libcomm.core.mdns

import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.ByteString.Companion.encodeUtf8
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

/**
 * Parses one message held in bytes[offset, offset + length). Every section continues from where
 * the previous one stopped in the same buffer. An unknown opcode or response code throws, and so
 * does running out of bytes, since okio throws EOFException.
 */
fun deserializeDnsMessage(bytes: ByteArray, offset: Int, length: Int): DnsMessage {
    val buffer = Buffer()
    buffer.write(bytes, offset, length)
    val id = buffer.readShort()
    val byte2 = buffer.readByte()
    val byte3 = buffer.readByte()
    val questionCount = buffer.readShort()
    val answerCount = buffer.readShort()
    val authorityCount = buffer.readShort()
    val additionalInfoCount = buffer.readShort()
    // Example: a first flags byte of 0x84 has the 0x80 bit set, so it is a response; (0x84 and
    // 0x78) shr 3 gives opcode 0, and the 0x04 bit sets authoritativeAnswer.
    val response = (byte2.toInt() and 0x80) != 0
    // OPCODE occupies bits 3-6 of the first flags byte
    val opcode = ((byte2.toInt() and 0x78) shr 3).toShort().toDnsOpcode()
        ?: throw IllegalArgumentException("not a valid opcode")
    val authoritativeAnswer = (byte2.toInt() and 0x04) > 0
    val truncated = (byte2.toInt() and 0x02) > 0
    val recursionDesired = (byte2.toInt() and 0x01) > 0
    val recursiveAvailable = (byte3.toInt() and 0x80) > 0
    // RCODE occupies the low 4 bits of the second flags byte
    val responseCode = (byte3.toInt() and 0x0F).toShort().toDnsResponseCode()
        ?: throw IllegalArgumentException("not a valid opcode")

    // These calls must run in this order because they share one buffer that each advances; the
    // array, offset and length are passed so compression pointers can be followed from the message
    // start.
    val questions = parseDnsQuestions(questionCount, buffer, bytes, offset, length)
    val answers = parseDnsRecords(answerCount, buffer, bytes, offset, length)
    val authorities = parseDnsRecords(authorityCount, buffer, bytes, offset, length)
    val additionalInfo = parseDnsRecords(additionalInfoCount, buffer, bytes, offset, length)
    return DnsMessage(id,
        response,
        opcode,
        authoritativeAnswer,
        truncated,
        recursionDesired,
        recursiveAvailable,
        responseCode,
        questions,
        answers,
        authorities,
        additionalInfo
    )
}

/**
 * Returns null for a type it does not decode, after skipping exactly RDLENGTH bytes so the next
 * record is read from the right place.
 */
fun deserializeDnsRecord(src: BufferedSource, bytes: ByteArray, offset: Int, length: Int): DnsRecord? {
    val name = deserializeDomainName(src, bytes, offset, length).joinToString(".")
    val type = src.readShort().toDnsRecordType()
    // The top bit of the class field is masked off before lookup, so 0x8001 is read as class 1; an
    // unknown class still throws.
    val recordClass = (src.readShort().toInt() and 0x7FFF).toDnsClass()
        ?: throw IllegalArgumentException("not a valid dns class")
    val ttl = src.readInt()
    // RDLENGTH is unsigned, so a raw short of -1 becomes 65535 through the 0xFFFF mask.
    val dataLength = src.readShort().toLong() and 0xFFFF

    if (type == null) {
        src.skip(dataLength)
        return null
    }

    return when (type) {
        DnsRecordType.NS -> {
            // NS data, like CNAME below, is taken as dataLength bytes of plain UTF-8 text rather
            // than a label sequence, which is the same form serializeDnsRecord writes.
            val nsdName = src.readUtf8(dataLength)
            NsRecord(name, recordClass, ttl, nsdName)
        }
        DnsRecordType.CNAME -> {
            val cname = src.readUtf8(dataLength)
            CNameRecord(name, recordClass, ttl, cname)
        }
        DnsRecordType.PTR -> {
            // PTR data is decoded as a possibly compressed name, so src advances through the
            // name's own bytes rather than by dataLength.
            val domainName = deserializeDomainName(src, bytes, offset, length).joinToString(".")
            PtrRecord(name, recordClass, ttl, domainName)
        }
        DnsRecordType.TXT -> {
            val txtData = mutableListOf<String>()
            // TXT data is a run of length-prefixed strings; currentRead counts prefix bytes too.
            // For dataLength 6 holding "abc" and "d", it reaches 4, then 6 and stops. A
            // zero-length string is skipped.
            var currentRead = 0L
            while (currentRead < dataLength) {
                val txtSize = src.readByte().toLong() and 0x00FF
                currentRead++
                val data = src.readUtf8(txtSize)
                if (txtSize != 0L) txtData.add(data)
                currentRead += txtSize
            }
            TxtRecord(name, recordClass, ttl, txtData)
        }
        DnsRecordType.A -> {
            // A wrong length fails require with IllegalArgumentException instead of reading the
            // wrong number of bytes.
            require(dataLength.toInt() == 4) { "must be size 4" }
            val address = InetAddress.getByAddress(src.readByteArray(4)) as Inet4Address
            ARecord(name, recordClass, ttl, address)
        }
        DnsRecordType.AAAA -> {
            require(dataLength.toInt() == 16) { "not a valid AAAA record size" }
            val address = InetAddress.getByAddress(src.readByteArray(16)) as Inet6Address
            AAAARecord(name, recordClass, ttl, address)
        }
        DnsRecordType.SRV -> {
            val priority = src.readShort()
            val weight = src.readShort()
            val port = src.readShort()
            val target = deserializeDomainName(src, bytes, offset, length).joinToString(".")
            SrvRecord(name, recordClass, ttl, priority, weight, port, target)
        }
        else -> {
            // Types that have a DnsRecordType entry but no case here are skipped the same way as
            // unknown ones.
            src.skip(dataLength)
            null
        }
    }

}

/**
 * limit starts at the message length, so the first compression pointer may target any offset
 * inside the message; labels are appended to the given list, which is returned.
 */
fun deserializeDomainName(src: BufferedSource, bytes: ByteArray, offset: Int, length: Int, labels: MutableList<String> = mutableListOf()): List<String> {
    return readDomainName(src, bytes, offset, length, labels, length)
}

private fun readDomainName(
    src: BufferedSource,
    bytes: ByteArray,
    offset: Int,
    length: Int,
    labels: MutableList<String>,
    limit: Int
): List<String> {
    while (true) {
        // Each length byte is one of three things: 0 ends the name, a value with both top bits set
        // starts a pointer, and any other value is the size of a UTF-8 label. A name that is only
        // a zero byte yields an empty list.
        val byte = src.readByte()
        val unsignedSize = byte.toInt() and 0xFF
        if (unsignedSize == 0) {
            break
        } else if ((unsignedSize and 0xC0) == 0xC0) {
            // compression pointer: the remaining labels start at a 14-bit offset in the message
            val byte2 = src.readByte()
            val firstBy = byte.toInt() and 0x3F
            // Example: bytes 0xC0 0x0C give firstBy 0 and ptrOffset 12, the first byte after the
            // 12-byte header.
            val ptrOffset = (byte2.toInt() and 0xFF) or (firstBy shl 8)
            // each pointer must lead strictly backwards, so a chain of pointers always ends
            require(ptrOffset < limit) { "invalid compression pointer" }
            // Example: if a name points to 20 and the bytes at 20 are a pointer to 20 again, the
            // second check tests 20 < 20 and throws instead of looping.
            return deserializeDomainNamePointer(
                labels,
                bytes,
                offset,
                length,
                ptrOffset
            )
        } else {
            labels += src.readUtf8(unsignedSize.toLong())
        }
    }
    return labels
}

/**
 * Opens a fresh buffer over the same message slice at ptrOffset, leaving the caller's src just
 * past the two pointer bytes. Labels found there are appended to the same list, and ptrOffset
 * becomes the limit for any further pointer.
 */
fun deserializeDomainNamePointer(labels: MutableList<String>, bytes: ByteArray, offset: Int, length: Int, ptrOffset: Int): List<String> {
    require(ptrOffset in 0 until length) { "invalid compression pointer" }
    val buffer = Buffer()
    buffer.write(bytes, offset, length)
    buffer.skip(ptrOffset.toLong())
    return readDomainName(buffer, bytes, offset, length, labels, ptrOffset)
}

private fun parseDnsQuestions(
    qdCount: Short,
    src: BufferedSource,
    bytes: ByteArray,
    offset: Int,
    length: Int
): List<DnsQuestion> {
    val questions = mutableListOf<DnsQuestion>()
    for (i in 0 until qdCount) {
        val domain = deserializeDomainName(src, bytes, offset, length)
        val qType = src.readShort()
        val qClassWithUnicast = src.readShort()
        // The top bit of QCLASS is kept apart as the unicast flag, so 0x8001 gives unicast true
        // and class 1.
        val unicast = (qClassWithUnicast.toInt() and 0x8000) > 0
        val qClass = qClassWithUnicast.toInt() and 0x7FFF
        // Unlike records of unknown type, which are skipped, a question with an unknown QTYPE or
        // QCLASS throws.
        val type = qType.toDnsRecordType()
            ?: throw IllegalArgumentException("QTYPE $qType is not a valid QTYPE")
        val dnsClass = qClass.toDnsClass()
            ?: throw IllegalArgumentException("QCLASS $qClass is not a valid QCLASS")
        questions += DnsQuestion(
            domain,
            type,
            dnsClass,
            unicast
        )
    }
    return questions
}

private fun parseDnsRecords(
    count: Short,
    src: BufferedSource,
    bytes: ByteArray,
    offset: Int,
    length: Int
): List<DnsRecord> {
    val list = mutableListOf<DnsRecord>()
    for (i in 0 until count) {
        // Records returned as null are dropped, so the list can be shorter than count.
        deserializeDnsRecord(src, bytes, offset, length)?.let {
            list += it
        }
    }
    return list
}


fun serializeDnsMessage(
    message: DnsMessage,
    sink: BufferedSink
) {
    // Everything is written to the context's buffer first, because the offsets writeDomain records
    // are positions in that buffer counted from the ID at offset 0.
    val context = DnsSerializationContext()
    val buffer = context.buffer
    buffer.writeShort(message.id.toInt())
    // These masks mirror the decoding: opcode goes into bits 3-6 of the first byte, and the
    // response code fills the low 4 bits of the second, beside the 0x80 recursion-available bit.
    val byte3 = (if (message.response) 0x80 else 0) or
        (message.opcode.value.toInt() shl 3) or
            (if (message.authoritative) 0x04 else 0) or
                (if (message.truncated) 0x02 else 0) or
                    (if (message.recursionDesired) 0x01 else 0)
    val byte4 = (message.responseCode.value.toInt()) or
            (if (message.recursionAvailable) 0x80 else 0)
    buffer.writeByte(byte3)
    buffer.writeByte(byte4)
    buffer.writeShort(message.questions.size)
    buffer.writeShort(message.answers.size)
    buffer.writeShort(message.authorities.size)
    buffer.writeShort(message.additionalRecords.size)
    // The sections follow in the same order as the counts above, which is the order
    // deserializeDnsMessage reads them.
    for (question in message.questions) {
        serializeDnsQuestion(
            buffer,
            context,
            question
        )
    }
    for (record in message.answers) {
        serializeDnsRecord(
            buffer,
            context,
            record
        )
    }
    for (record in message.authorities) {
        serializeDnsRecord(
            buffer,
            context,
            record
        )
    }
    for (record in message.additionalRecords) {
        serializeDnsRecord(
            buffer,
            context,
            record
        )
    }
    sink.writeAll(buffer)
}

private fun serializeDnsQuestion(
    buffer: Buffer,
    context: DnsSerializationContext,
    question: DnsQuestion
) {
    writeDomain(
        buffer,
        context,
        question.labels
    )
    buffer.writeShort(question.qType.value.toInt())
    val qClass = question.qClass.value.toInt()
    buffer.writeShort(if (question.unicast) qClass or 0x8000 else qClass)
}

private fun serializeDnsRecord(
    buffer: Buffer,
    context: DnsSerializationContext,
    record: DnsRecord
) {
    // The owner name goes straight into the message buffer while baseOffset is 0, since it is
    // reset after each record, so its recorded offsets equal buffer positions.
    writeDomain(buffer,
        context,
        record.name.split(".")
    )
    buffer.writeShort(record.type.value.toInt())
    buffer.writeShort(record.recordClass.value.toInt())
    buffer.writeInt(record.ttl)
    // RDATA is built in a separate buffer; it will start after the 2-byte RDLENGTH field
    context.baseOffset = buffer.size + 2
    // Example: if the message buffer holds 40 bytes after the TTL, baseOffset is 42, so an SRV
    // target written after its 6 bytes of shorts is recorded at offset 48.
    val tmpBuffer = Buffer()
    when (record) {
        is NsRecord -> tmpBuffer.writeUtf8(record.nsdName)
        is CNameRecord -> tmpBuffer.writeUtf8(record.cname)
        is PtrRecord -> writeDomain(tmpBuffer, context, record.ptrDomainName.split("."))
        is TxtRecord -> {
            for (r in record.txtData) {
                val txtData = r.encodeUtf8()
                // Each string gets a one-byte prefix with its UTF-8 byte count, the form the TXT
                // loop in deserializeDnsRecord reads back.
                tmpBuffer.writeByte(txtData.size)
                tmpBuffer.write(txtData)
            }
        }

        is ARecord -> tmpBuffer.write(record.address.address)
        is AAAARecord -> tmpBuffer.write(record.address.address)
        is SrvRecord -> {
            tmpBuffer.writeShort(record.priority.toInt())
            tmpBuffer.writeShort(record.weight.toInt())
            tmpBuffer.writeShort(record.port.toInt())
            writeDomain(tmpBuffer, context, record.target.split("."))
        }
    }
    // This reset keeps names written into the message buffer, whose size is already absolute, from
    // being shifted a second time.
    context.baseOffset = 0L
    buffer.writeShort(tmpBuffer.size.toInt())
    buffer.writeAll(tmpBuffer)
}

/**
 * Each lookup scans the enum entries for a matching value and returns null when none matches; this
 * one takes an Int because callers mask the class into an Int first.
 */
fun Int.toDnsClass(): DnsClass? {
    return DnsClass.entries.firstOrNull { it.value.toInt() == this }
}

fun Short.toDnsOpcode(): DnsOpcode? {
    return DnsOpcode.entries.firstOrNull { it.value == this }
}

fun Short.toDnsRecordType(): DnsRecordType? {
    return DnsRecordType.entries.firstOrNull { it.value == this }
}

fun Short.toDnsResponseCode(): DnsResponseCode? {
    return DnsResponseCode.entries.firstOrNull { it.value == this }
}

private fun writeDomain(
    buffer: Buffer,
    context: DnsSerializationContext,
    labels: List<String>
) {
    // Tries the longest remaining suffix first, then drops one leading label per pass: for _http,
    // _tcp, local it checks "_http._tcp.local", then "_tcp.local", then "local".
    val itr = labels.toMutableList()
    while (true) {
        val label = itr.firstOrNull() ?: break
        val domainName = itr.joinToString(".")
        // Matching is on the exact joined text, and a hit ends the name with a pointer instead of
        // the zero byte.
        if (domainName in context.labels) {
            // already written: emit a compression pointer to it
            buffer.writeByte(0xC0)
            // Example: if "_http._tcp.local" was first written at 12, then "_tcp.local" was
            // recorded at 18 and "local" at 23, so a later "local" becomes 0xC0 0x17.
            buffer.writeByte(context.labels[domainName]!!.toInt())
            return
        }
        val encoded = label.encodeUtf8()
        // This is the offset of the label's length byte in the final message; adding baseOffset
        // corrects for record data staged in a separate buffer.
        val previous = context.baseOffset + buffer.size
        buffer.writeByte(encoded.size)
        buffer.write(encoded)
        // only offsets that fit in the pointer's low byte are remembered
        if (previous < 0xFF) {
            context.labels[domainName] = previous
        }
        itr.removeAt(0)
    }
    // Reached only when no suffix was already written; an empty label list gives just this zero
    // byte.
    buffer.writeByte(0)
}
