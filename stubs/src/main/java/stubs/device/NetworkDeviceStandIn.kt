// Stand-in for a monitor on the network, for runs and tests on this machine (own code, not the maker's firmware).
// It answers the locator's mDNS query (_inpulse._tcp.local) on the mDNS setting's address and port (MdnsSocket:
// INMONITOR_MDNS_ADDRESS / INMONITOR_MDNS_PORT, 127.0.0.1 here) with the PTR, SRV, TXT and A records of a
// simulated device, and serves that device on a TCP port of the loopback in the project's protocol V2: each client
// message is decoded and handed to the device's settings (DeviceSettings) or else to its virtual engine, each message
// they emit is encoded back.
package stubs.device

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Inet4Address
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.runInterruptible
import okio.Buffer
import okio.Timeout
import okio.buffer
import okio.sink
import okio.source
import vet.inpulse.libcomm.core.device.types.Device
import vet.inpulse.libcomm.core.device.virtual.VirtualDevices
import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.io.engine.ThreadedCommunicationEngine
import vet.inpulse.libcomm.core.io.engine.closeableDispatcherBuilder
import vet.inpulse.libcomm.core.mdns.DnsMessage
import vet.inpulse.libcomm.core.mdns.DnsOpcode
import vet.inpulse.libcomm.core.mdns.DnsResponseCode
import vet.inpulse.libcomm.core.mdns.MdnsServer
import vet.inpulse.libcomm.core.mdns.MdnsService
import vet.inpulse.libcomm.core.mdns.MdnsSocket
import vet.inpulse.libcomm.core.protocol.CodecSpec

class NetworkDeviceStandIn(private val simulated: Device = VirtualDevices.inmonitorV2()) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val server = ServerSocket(0, 8, InetAddress.getLoopbackAddress())
    private val mdns = MdnsSocket()
    private val records = MdnsServer()
    private val info = simulated.deviceInfo
    /** What the device keeps of its own: its name, Wi-Fi network and firmware. */
    val settings = DeviceSettings(info)
    private val clients = ConcurrentHashMap<Socket, Job>()
    private fun service() = MdnsService(
        hostname = "inpulse-" + info.macAddress.replace(":", ""),
        ipv4Addresses = listOf(server.inetAddress as Inet4Address),
        port = server.localPort,
        service = listOf("_inpulse", "_tcp", "local"),
        txt = mapOf(
            "mac" to info.macAddress, "firmwareVersion" to "${settings.firmwareVersion}",
            "protocolVersion" to "${info.protocolVersion}", "hardwareByte" to "${info.deviceType.deviceTypeByte}",
            "serialNumber" to info.serialNumber, "friendlyName" to settings.friendlyName, "batteryLevel" to info.batteryLevel?.toString(),
        ).filterValues { it != null },
    )

    /** Opens the mDNS port and the TCP port; false if the mDNS port can't be had. */
    fun start(): Boolean {
        if (!mdns.open()) return false
        runBlocking { simulated.engine.start(scope) }
        scope.launch {
            mdns.receiveMessage().collect { (query, from) ->
                val asked = query.questions.filter { service().service.containsAll(it.labels) }
                if (query.response || asked.isEmpty()) return@collect
                val answers = records.generateAnswers(asked.map { service() to it })
                mdns.sendMessageTo(DnsMessage(query.id, true, DnsOpcode.QUERY, true, false, false, false,
                    DnsResponseCode.NO_ERROR, emptyList(), answers, emptyList(), emptyList()), from)
            }
        }
        scope.launch {
            while (isActive) {
                // closing the port on stop ends the loop
                val client = try { runInterruptible { server.accept() } } catch (e: java.net.SocketException) { break }
                clients[client] = launch { serve(client) }
            }
        }
        return true
    }

    fun stop() {
        scope.cancel()
        server.close()
        mdns.close()
    }

    /**
     * Serves a client that reaches the device over a pair of streams (a Bluetooth or USB link) as a TCP client is
     * served: [input] brings what the client sends and [output] takes the device's messages; the link closes both
     * when it ends.
     */
    fun serve(input: InputStream, output: OutputStream) {
        val link = object : Socket() {
            override fun getInputStream() = input
            override fun getOutputStream() = output
            override fun close() = super.close().also { input.close(); output.close() }
        }
        clients[link] = scope.launch { serve(link) }
    }

    /** Bridges one TCP client and the simulated device's engine through an engine of the project's protocol. */
    private suspend fun serve(client: Socket) = coroutineScope {
        val link = ThreadedCommunicationEngine(CapnographProtocolV2(), AcceptedSocket(client), CodecSpec(2),
            dispatcherBuilder = closeableDispatcherBuilder)
        if (!link.start(this)) return@coroutineScope
        launch { simulated.engine.incomingMessageStream.collect { link.enqueueMessage(it.message) } }
        try {
            link.incomingMessageStream.collect {
                if (!settings.answer(it.message, this, { reply -> link.enqueueMessage(reply) }, ::restart)) simulated.engine.enqueueMessage(it.message)
            }
        } finally {
            link.stop()
            clients.remove(client)
        }
    }

    /** Restarts the device, as after an update: its connections drop and it answers the locator anew. */
    private fun restart() = clients.forEach { (socket, job) -> job.cancel(); socket.close() }

    /** The device's end of an accepted connection. */
    private class AcceptedSocket(private val socket: Socket) : IOOperator() {
        private val input = socket.source().buffer()
        private val output = socket.sink().buffer()
        override fun getInterface() = Interface.SOCKET_TCP
        override fun isOpened() = !socket.isClosed
        override fun open() = true
        override fun close() = socket.close()
        override fun timeout(): Timeout = input.timeout()
        override fun flush() = output.flush()
        @Throws(IOException::class)
        override fun tryToReadFromIO(sink: Buffer, byteCount: Long) = input.read(sink, byteCount)
        override fun tryToWriteOnIO(source: Buffer, byteCount: Long) = output.write(source, byteCount)
    }
}
