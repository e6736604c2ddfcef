package vet.inpulse.libcomm.core.mdns

import okio.Buffer

/**
 * State of one message being written: the message buffer, the offset in the message at which a
 * separately built RDATA buffer starts, and the offset of each name already written.
 */
class DnsSerializationContext {
    val buffer = Buffer()
    var baseOffset = 0L
    val labels = mutableMapOf<String, Long>()
}
