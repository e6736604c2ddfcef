/*
 * Discovers devices on the local network through mDNS by repeatedly sending a query for the
 * "_inpulse._tcp.local" service and turning the answers into devices emitted as scan results.
 * Three coroutines share one socket: a receiver that parses replies, a sender that repeats the
 * query every second, and a timer that cancels both after queryDurationMs. The flow completes once
 * all three have finished, and the socket is then closed.
 */
package vet.inpulse.libcomm.core.locator.network.mdns

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow

import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.io.socket.SocketOperator
import vet.inpulse.libcomm.core.locator.DeviceInterfaceInfo
import vet.inpulse.libcomm.core.locator.DeviceLocatorUtils
import vet.inpulse.libcomm.core.locator.InterfaceScanner
import vet.inpulse.libcomm.core.locator.InterfaceScannerEvent
import vet.inpulse.libcomm.core.locator.ScanResult
import vet.inpulse.libcomm.core.locator.StateSnapshot
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.libcomm.core.mdns.MdnsDefs
import vet.inpulse.libcomm.core.mdns.MdnsSocket
import vet.inpulse.libcomm.core.mdns.SrvRecord
import vet.inpulse.libcomm.core.protocol.CodecSpec
import vet.inpulse.shared.all.log.LoggerInterface

class MdnsScanner(
    private val queryDurationMs: Long = 3000L
) : InterfaceScanner {
    private val logger: LoggerInterface = libcommLogModule.getLogger(MdnsScanner::class)

    override val transport = IOOperator.Interface.SOCKET_TCP
    override val events = MutableSharedFlow<InterfaceScannerEvent>()

    override fun findDeviceCandidates(validate: (DeviceInterfaceInfo) -> Boolean) = channelFlow {
        val socket = MdnsSocket(0)
        // If the socket cannot be opened, the flow completes with no results.
        if (!socket.open()) return@channelFlow

        try {
            val question = MdnsDefs.getDefaultQueryMessage(listOf("_inpulse", "_tcp", "local"))

            val recvJob = launch {
                socket.receiveMessage().collect { pkt ->
                    val srvRecords = pkt.message.answers.filterIsInstance<SrvRecord>()
                    // A packet is skipped silently if it has no SRV answer, gives no device info,
                    // fails the caller's validate check, or cannot be built into a device.
                    if (srvRecords.isEmpty()) return@collect

                    val info = MdnsDefs.getDeviceInfo(pkt.message) ?: return@collect
                    val interfaceInfo = DeviceInterfaceInfo.Network(info)
                    if (!validate(interfaceInfo)) return@collect

                    // Only the first SRV record's port is used, and the address comes from the
                    // packet's sender.
                    val srv = srvRecords.first()

                    // Build the device from the mDNS metadata and the SRV record's port.
                    val device = DeviceLocatorUtils.buildDevice(
                        CodecSpec(2),
                        info,
                        StateSnapshot(
                            System.currentTimeMillis(),
                            info.batteryLevel?.let { BatteryInfo.Normal(0, it.toInt()) },
                            null,
                            null
                        ),
                        SocketOperator(pkt.from.address, srv.port),
                        interfaceInfo
                    ) ?: return@collect

                    send(ScanResult.Complete(device))
                }
            }

            val queryJob = launch {
                while (isActive) {
                    socket.broadcastMessage(question)
                    delay(1000)
                }
            }

            // With the default 3000 ms and the 1000 ms pause, about three queries go out before
            // the query and receive jobs are cancelled.
            val closeJob = launch {
                delay(queryDurationMs)
                queryJob.cancel()
                recvJob.cancel()
            }

            // If the flow's collector cancels early, these child jobs are cancelled too, and the
            // finally block still runs.
            listOf(queryJob, recvJob, closeJob).joinAll()
        } finally {
            // Runs on normal completion, on cancellation and on failure, so the socket is never
            // left open once it has been opened.
            socket.close()
        }
    }
}
