package vet.inpulse.libcomm.core.mdns

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MulticastSocket
import java.net.NetworkInterface
import java.net.SocketAddress
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okio.Buffer
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.libcomm.core.util.NetworkInterfaceUtils
import vet.inpulse.shared.all.log.LoggerInterface
import vet.inpulse.shared.all.log.log

/**
 * Basic Multicast DNS Service Discovery.
 *
 * Can _read_ as many Multicast DNS requests as possible.
 * Can _write_ to "default" Multicast IP address.
 *
 * @param port mDNS port
 * @param replay received messages flow replay count
 */
class MdnsSocket(
    val port: Int = MDNS_ADDRESS.port,
    replay: Int = 1,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    companion object {
        /**
         * The mDNS group and port, unless INMONITOR_MDNS_ADDRESS / INMONITOR_MDNS_PORT (system property or
         * environment variable) name others: runs and tests here point them at 127.0.0.1 and a free port.
         */
        val MDNS_ADDRESS = InetSocketAddress(
            setting("INMONITOR_MDNS_ADDRESS")?.let(InetAddress::getByName) ?: MdnsDefs.MDNS_IPv4_IP,
            setting("INMONITOR_MDNS_PORT")?.toInt() ?: MdnsDefs.MDNS_PORT
        )

        private fun setting(name: String): String? = System.getProperty(name) ?: System.getenv(name)
    }

    private val logger: LoggerInterface = libcommLogModule.getLogger(MdnsSocket::class)
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private var receiveJob: Job? by atomic<Job?>(null)

    private data class SocketAndInterfaces(val socket: MulticastSocket, val ifaces: List<NetworkInterface>)

    private var socket: SocketAndInterfaces? by atomic<SocketAndInterfaces?>(null)

    private val receivedMessages = MutableSharedFlow<MdnsMessage>(replay = replay)
    internal fun receiveMessage(): SharedFlow<MdnsMessage> = receivedMessages

    /**
     * Reads messages (or error) and relays them to the local flow
     * @param parentJob parent job of the receiving coroutine
     */
    private fun receiveMessages(parentJob: Job, s: MulticastSocket): Job {
        return scope.launch(parentJob) {
            // Datagrams longer than 2048 bytes are cut to the buffer size on receive, so their
            // parse is expected to fail and only be logged.
            val receiveBuffer = ByteArray(2048)
            s.use {
                // close() cancels this job before closing the socket, so the IOException from the
                // blocked receive is swallowed and the loop ends here.
                while (isActive) {
                    try {
                        val (message, from) = receiveDnsResponse(s, receiveBuffer)
                        logger.d { "Socket: ${s.localSocketAddress}: Received mDNS packet from address $from." }
                        logger.log { "RX <<< ${message}" }
                        // Suspends while subscribers lag behind the replay buffer, which pauses
                        // reading from the socket.
                        receivedMessages.emit(MdnsMessage(message, from))
                    } catch (io: IOException) {
                        // do nothing.
                    } catch (ssme: Exception) {
                        logger.v { "mDNS message parse error: $ssme" }
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun receiveDnsResponse(
        socket: DatagramSocket,
        receiveBuffer: ByteArray
    ): Pair<DnsMessage, InetSocketAddress> {
        val packet = DatagramPacket(receiveBuffer, receiveBuffer.size)
        socket.receive(packet) // blocks.
        logger.log { "received: ${packet.socketAddress} <- ${receiveBuffer.toHexString(endIndex = packet.length)}" }
        // The buffer is reused, so only the first packet.length bytes belong to this datagram.
        val message = deserializeDnsMessage(receiveBuffer, 0, packet.length)
        return (message to packet.socketAddress as InetSocketAddress)
    }

    private fun sendDnsMessage(
        socket: DatagramSocket,
        message: DnsMessage,
        address: InetSocketAddress,
    ): ByteArray {
        val buffer = Buffer().also { b -> serializeDnsMessage(message, b) }
        val bytes = buffer.readByteArray()
        val packet =
            DatagramPacket(bytes, bytes.size, address)
        logger.log { "sending: ${address} -> ${bytes.toHexString()}" }
        socket.send(packet)
        return bytes
    }

    fun broadcastMessage(message: DnsMessage) {
        socket?.also { (s, ifaces) ->
            // A unicast address (the loopback setting) is sent to once; no group was joined for it.
            if (!MDNS_ADDRESS.address.isMulticastAddress) sendDnsMessage(s, message, MDNS_ADDRESS)
            ifaces.forEach { iface ->
                s.networkInterface = iface
                sendDnsMessage(s, message, MDNS_ADDRESS)
            }
        }
    }

    fun close() {
        logger.d { "Closing socket at ${socket?.socket?.localSocketAddress}." }
        // Cancel first: receive() blocks and only ends with an exception once the socket closes.
        receiveJob?.cancel()
        receiveJob = null
        val curSocket = socket
        // Cleared before closing, so later sends and broadcasts do nothing.
        socket = null
        curSocket?.socket?.close()
    }

    fun localSocketAddress(): SocketAddress? = socket?.socket?.localSocketAddress

    /**
     * @return true if the socket opened successfully (i.e. was not open)
     */
    fun open(): Boolean {
        // Returns false while a receive job is set.
        if (receiveJob != null) {
            return false
        }
        return try {
            val ifaces = if (MDNS_ADDRESS.address.isMulticastAddress) NetworkInterfaceUtils.getValidIPv4Interfaces() else emptyList()
            // Ephemeral port if 0
            val socket = MulticastSocket(InetSocketAddress(null as InetAddress?, port)).also { s ->
                // whatever the port is, open on all interfaces. as long as there was 1.
                try {
                    ifaces.forEach { iface -> s.joinGroup(MDNS_ADDRESS, iface) }
                } catch (e: Exception) {
                    s.close()
                    throw e
                }
            }
            logger.d { "Opened socket at ${socket.localSocketAddress}." }
            this.socket = SocketAndInterfaces(socket, ifaces)
            // The loop gets its own parent Job and is stopped only through receiveJob.
            this.receiveJob = receiveMessages(Job(), socket)
            true
        } catch (e: Exception) {
            logger.e(e) { "Could not open MulticastSockets" }
            false
        }
    }

    fun sendMessageTo(message: DnsMessage, to: InetSocketAddress) {
        this.socket?.also { (s, _) -> sendDnsMessage(s, message, to) }
    }
}
