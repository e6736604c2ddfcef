/*
 * Discovers mDNS services by re-broadcasting one query every second and collecting matching
 * responses until the timeout ends the search. Inside withTimeoutOrNull, a launched child
 * coroutine sends the query while the parent collects incoming messages from the same socket, so
 * the timeout cancels both together. A response becomes an MdnsService only if it has an answer
 * matching the labels, plus PTR, SRV, TXT, at least one A record and a server address. The socket
 * is closed in a finally block, and duplicates are dropped before returning.
 */
package vet.inpulse.libcomm.core.mdns

import java.net.InetAddress
import kotlin.Result
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import vet.inpulse.libcomm.core.log.libcommLogModule

class MdnsClient {

    private val logger = libcommLogModule.getLogger(MdnsClient::class)

    /**
     * Failure is returned only when the socket cannot open; reaching the timeout is the normal end
     * and yields success with whatever was gathered, possibly an empty list.
     */
    suspend fun queryService(labels: List<String>, timeout: Duration, unicast: Boolean = false): Result<List<MdnsService>> {
        logger.d{"querying mDNS services with label $labels"}
        val socket = MdnsSocket(0)
        if (!socket.open()) return Result.failure(exception = IllegalStateException("could not open socket"))
        val discoveredServices = mutableListOf<MdnsService>()

        try {
            // withTimeoutOrNull returns null instead of throwing when time runs out, so the method
            // falls through to the success return.
            withTimeoutOrNull(timeout) {
                // Re-send the query every second until the timeout cancels the scope
                launch {
                    while (isActive) {
                        socket.broadcastMessage(MdnsDefs.getDefaultQueryMessage(labels = labels, unicast = unicast))
                        delay(1.seconds)
                    }
                }
                // discoveredServices is touched only inside this collector, never by the sending
                // coroutine.
                socket.receiveMessage().collect { dnsMessageAndAddress ->
                    val (dnsMessage, address) = dnsMessageAndAddress
                    if (!dnsMessage.response) return@collect
                    // Substring match on the dot-joined labels: ["_http","_tcp","local"] gives
                    // "_http._tcp.local", so any answer name containing that text passes.
                    val containsLabel = dnsMessage.answers.any { it.name.contains(labels.joinToString(".")) }
                    if (!containsLabel) return@collect
                    // Only the first PTR, SRV and TXT answers are used, while every A record is
                    // kept.
                    val resolvedServer = dnsMessage.answers.filterIsInstance<PtrRecord>().firstOrNull()
                    val resolvedService = dnsMessage.answers.filterIsInstance<SrvRecord>().firstOrNull()
                    val resolvedTxt = dnsMessage.answers.filterIsInstance<TxtRecord>().firstOrNull()
                    val resolvedAddresses = dnsMessage.answers.filterIsInstance<ARecord>()
                    // serverAddress is only checked for null here; it is not stored in the
                    // service.
                    val serverAddress: InetAddress? = MdnsDefs.getServerAddress(address.address , dnsMessage)
                    if (resolvedService == null || resolvedTxt == null || resolvedServer == null || resolvedAddresses.isEmpty() || serverAddress == null) {
                        return@collect
                    }
                    val service = MdnsService(
                        hostname = resolvedService.target,
                        ipv4Addresses = resolvedAddresses.map { it.address },
                        port = resolvedService.port.toUShort().toInt(),
                        service = resolvedService.name.split("."),
                        txt = resolvedTxt.txtData.associate {
                            // "key=value" gives key to value and a bare "flag" gives flag to null;
                            // "a=b=c" gives "a" to "b=c".
                            val split = it.split("=", limit = 2)
                            split.first() to if (split.size > 1) split.last() else null
                        }
                    )
                    logger.d { "found mDNS service: $service" }
                    discoveredServices.add(service)
                }
            }
        } finally {
            // Runs on timeout cancellation and on exceptions alike, so the socket is always
            // released.
            socket.close()
        }
        // The repeated queries make a device answer many times; toSet removes equal services and
        // keeps first-seen order.
        return Result.success(discoveredServices.toSet().toList())
    }
}
