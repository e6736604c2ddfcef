/*
 * Implements the Wi-Fi module on top of an Interactor. Commands such as connect, disconnect, scan
 * and the status or configuration queries are sent as protocol messages, and the replies are read
 * either by an ack/nack check or by waiting for a matching response. Device events come from the
 * engine's incoming message stream, filtered by epoch and unwrapped from WifiEventMessage.
 * wifiEvents only yields events after initialize has launched the collector that feeds the shared
 * flow, while scanning and connection waiting read the stream directly.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import vet.inpulse.libcomm.core.device.data.AccessPoint
import vet.inpulse.libcomm.core.device.data.WifiConfiguration
import vet.inpulse.libcomm.core.device.data.WifiConnectResult
import vet.inpulse.libcomm.core.device.data.WifiConnectionInfo
import vet.inpulse.libcomm.core.device.data.WifiEvent
import vet.inpulse.libcomm.core.device.data.WifiStatus
import vet.inpulse.libcomm.core.device.module.WifiModule
import vet.inpulse.libcomm.core.io.engine.whileStopNotSignaled
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.libcomm.core.protocol.message.Ack
import vet.inpulse.libcomm.core.protocol.message.WifiConfigurationMessage
import vet.inpulse.libcomm.core.protocol.message.WifiConnect
import vet.inpulse.libcomm.core.protocol.message.WifiDisconnect
import vet.inpulse.libcomm.core.protocol.message.WifiEventMessage
import vet.inpulse.libcomm.core.protocol.message.WifiGetConfiguration
import vet.inpulse.libcomm.core.protocol.message.WifiGetStatus
import vet.inpulse.libcomm.core.protocol.message.WifiStartScan
import vet.inpulse.libcomm.core.protocol.message.WifiStatusMessage
import vet.inpulse.shared.all.log.LoggerInterface

internal class WifiModuleImpl(
    private val interactor: Interactor
) : WifiModule {
    internal val logger: LoggerInterface = libcommLogModule.getLogger(WifiModuleImpl::class)

    /**
     * Created with no replay or buffer, so events emitted while nothing collects wifiEvents are
     * lost, and emit suspends the collector launched in initialize until every current subscriber
     * has received the event.
     */
    internal val _events = MutableSharedFlow<WifiEvent>()

    override suspend fun initialize(scope: CoroutineScope) {
        scope.launch {
            // The epoch is captured when the collector starts, so older messages are skipped: if
            // currentEpoch is 5, messages tagged 4 are dropped and messages tagged 5 or later
            // pass.
            val streamStartEpoch = interactor.engine.currentEpoch
            interactor.engine.incomingMessageStream
                .whileStopNotSignaled(interactor.engine.onStopSignal)
                .filter { (_, epoch) -> epoch >= streamStartEpoch } // We need to filter out old messages
                .mapNotNull { it.message as? WifiEventMessage }
                .map { it.event }
                .collect(_events::emit)
        }
    }

    override fun wifiEvents(): Flow<WifiEvent> = _events

    override suspend fun configureWifiNetwork(connectionInfo: WifiConnectionInfo): Result<Boolean> {
        val message = WifiConnect(connectionInfo)
        return interactor.sendAndCheckAckOrNack(message)
    }

    override suspend fun getCurrentWifiConfiguration(): Result<WifiConfiguration?> {
        // A failed Result from the request passes through map unchanged; only a successful
        // response is unwrapped to its configuration.
        return interactor.sendAndWaitForResponse(
            message = WifiGetConfiguration,
            predicate = { it is WifiConfigurationMessage },
            1L,
            1000L,
        ).map { (it.message as WifiConfigurationMessage).configuration }
    }

    override suspend fun getCurrentWifiStatus(): Result<WifiStatus> {
        return interactor.sendAndWaitForResponse(
            message = WifiGetStatus,
            predicate = { it is WifiStatusMessage },
            1L,
            1000L,
        ).map { (it.message as WifiStatusMessage).status }
    }

    override suspend fun scanWifiNetworks(): Result<List<AccessPoint>> {
        // runCatching turns both a failed ack check (via getOrThrow) and the non-Ack branch into a
        // failed Result instead of an exception.
        return kotlin.runCatching {
            interactor.sendAndCheckAckOrNackWithEpoch(WifiStartScan, timeoutMillis = 3000L)
                .getOrThrow()
                .let { (message, epoch) ->
                    if (message is Ack) {
                        // The epoch returned alongside the Ack is the lower bound here, so only
                        // events from the scan just started are considered.
                        // ScanWifiNetworksTransform consumes the truncated event flow and emits
                        // into a new flow, which toList gathers into the returned list.
                        interactor.engine.incomingMessageStream
                            .whileStopNotSignaled(interactor.engine.onStopSignal)
                            .filter { (_, messageEpoch) -> messageEpoch >= epoch }
                            .mapNotNull { it.message as? WifiEventMessage }
                            // Scan results arrive until the device reports the scan as done
                            .takeWhile { ScanNotFinishedFilter()(it) }
                            .let { events -> flow { ScanWifiNetworksTransform(events, this@WifiModuleImpl)(this) } }
                            .toList()
                    } else {
                        // Any reply other than Ack, such as a Nack, raises IllegalStateException,
                        // which becomes the failure of the returned Result.
                        error("Wont scan")
                    }
                }
        }
    }

    override suspend fun waitForWifiConnection(timeoutMillis: Long, maxDisconnects: Int): WifiConnectResult {
        // On timeout withTimeoutOrNull yields null, which the elvis at the end maps to the TIMEOUT
        // reason.
        return withTimeoutOrNull(timeoutMillis) {
            var disconnectEvents = 0
            val streamStartEpoch = interactor.engine.currentEpoch
            val result = interactor.engine.incomingMessageStream
                .whileStopNotSignaled(interactor.engine.onStopSignal)
                .filter { (_, epoch) -> epoch >= streamStartEpoch }
                .mapNotNull { it.message as? WifiEventMessage }
                .map { it.event }
                // Stop waiting once too many disconnects were reported
                .takeWhile { event ->
                    if (event is WifiEvent.Disconnected) {
                        // With maxDisconnects = 2, the first two Disconnected events bring the
                        // count to 1 and 2 and waiting continues; the third brings it to 3 and
                        // ends the flow. With 0, the first disconnect ends it.
                        disconnectEvents++
                        logger.d { "Wifi disconnected while waiting for connection" }
                    }
                    disconnectEvents <= maxDisconnects
                }
                .filterIsInstance<WifiEvent.GotIpv4>()
                .firstOrNull()
            // A null result also occurs when the stream ends without any GotIpv4. That outcome is
            // reported with the disconnect-count reason as well.
            if (result != null) {
                WifiConnectResult.Success(result.info)
            } else {
                WifiConnectResult.Failed(WifiConnectResult.Failed.Reason.EXCEEDED_NUMBER_OF_DISCONNECT_EVENTS)
            }
        } ?: WifiConnectResult.Failed(WifiConnectResult.Failed.Reason.TIMEOUT)
    }

    override suspend fun wifiDisconnect(): Result<Boolean> {
        // The Result comes straight from the ack/nack check of the WifiDisconnect command.
        return interactor.sendAndCheckAckOrNack(WifiDisconnect)
    }

}
