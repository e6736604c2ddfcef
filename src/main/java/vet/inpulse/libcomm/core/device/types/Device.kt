package vet.inpulse.libcomm.core.device.types

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter

import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.io.engine.ChannelStatus
import vet.inpulse.libcomm.core.io.engine.CommunicationEngine
import vet.inpulse.libcomm.core.io.engine.CommunicationInterceptor
import vet.inpulse.libcomm.core.io.engine.ThreadedCommunicationEngine
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.locator.DeviceInfo
import vet.inpulse.libcomm.core.locator.DeviceInterfaceInfo
import vet.inpulse.libcomm.core.locator.StateSnapshot
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.shared.all.log.LoggerInterface

/**
 * Abstract, base implementation of a device.
 *
 * @property deviceInfo The `DeviceInfo` of the device entry this instance was created from.
 * @property stateSnapshot The `StateSnapshot` of this device.
 * @property engine The CommunicationEngine used for the communication of this Device.
 * @property interfaceInfo The `DeviceInterfaceInfo` of the device entry this instance was created from.
 */
sealed class Device(
    val deviceInfo: DeviceInfo,
    val stateSnapshot: StateSnapshot?,
    @Suppress("MemberVisibilityCanBePrivate")
    internal val engine: CommunicationEngine,
    val interfaceInfo: DeviceInterfaceInfo
) {

    private val logger: LoggerInterface = libcommLogModule.getLogger(this::class)

    /**
     * The `Interactor` this device uses for communication with the device.
     */
    internal abstract val interactor: Interactor

    /**
     * The `IOOperator.Interface` of this device.
     */
    val `interface`: IOOperator.Interface
        get() = engine.ioInterface

    /**
     * The current connection statistics as a flow.
     * If the underlying engine is no [ThreadedCommunicationEngine], an empty flow will be returned.
     */
    fun connectionStatistics() =
        (engine as? ThreadedCommunicationEngine)?.channelStatisticsStream ?: emptyFlow()

    /**
     * The current connection status as a flow.
     */
    fun connectionStatus() = engine.channelStatusStream

    /**
     * The interactor latency statistics as a flow.
     */
    fun latencyStatistics() = interactor.latencyStatistics

    /**
     * Adds a interceptor to the communication layers.
     */
    fun addInterceptor(communicationInterceptor: CommunicationInterceptor) {
        engine.addInterceptor(communicationInterceptor)
    }

    /**
     * Removes a interceptor from the communication layers.
     */
    fun removeInterceptor(communicationInterceptor: CommunicationInterceptor) {
        engine.removeInterceptor(communicationInterceptor)
    }

    /**
     * Connects to the device.
     *
     * @return `true` if connecting to the device was successful or the engine is already running,
     * `false` if the engine could not be started or the connection process failed.
     */
    suspend fun connect(): Boolean {
        logger.d { "connecting to $this." }

        // Tear down any earlier connection first, so only one connection scope and its watchers
        // exist at a time.
        disconnect()

        // Reached after disconnect() only if the engine runs without a stored scope; this reports
        // success without starting a new one.
        if (engine.isRunning) return true
        // SupervisorJob keeps a failing child from cancelling its sibling watchers.
        val deviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val result = engine.start(deviceScope)
        if (!result)
            return false

        // Stored only after a successful start, so a failed start leaves nothing for disconnect()
        // to cancel.
        this@Device.connectionScope = deviceScope

        deviceScope.launch {
            try {
                connectionStatus()
                    .filter { it is ChannelStatus.Error }
                    .collect { disconnect() }
            } catch (cancel: Throwable) {
                // disconnect() suspends, so NonCancellable lets it finish inside an already
                // cancelled coroutine; rethrowing keeps the cancellation going.
                withContext(NonCancellable) {
                    disconnect()
                }
                throw cancel
            }

            // Disconnect as well once the status flow has ended.
            withContext(NonCancellable) {
                disconnect()
            }
        }

        // Disconnects once the connection scope gets cancelled.
        deviceScope.launch {
            try {
                awaitCancellation()
            } catch (cancel: Throwable) {
                withContext(NonCancellable) {
                    disconnect()
                }
                throw cancel
            }
        }

        // Runs under the device scope's job, so a disconnect cancels an unfinished connection
        // process.
        val connected = withContext(deviceScope.coroutineContext) {
            executeConnectionProcess(deviceScope)
        }
        if (!connected) disconnect()
        return connected
    }

    /**
     * Closes the connection of this device.
     */
    suspend fun disconnect() {
        val connectionScope = synchronized(this) {
            this.connectionScope.also { this.connectionScope = null }
        } ?: return

        // Cleared before any suspension, so calls made while this one runs, such as from the
        // watcher coroutines as the scope is cancelled, return early and each scope is torn down
        // once.
        logger.d { "disconnecting from $this" }
        try {
            if (engine.isRunning) {
                logger.d { "engine is running, calling executeBeforeDisconnect()" }
                executeBeforeDisconnect()
            }
        } finally {
            // Runs in finally so the engine is stopped, and the watchers end, even when
            // executeBeforeDisconnect() throws.
            try {
                engine.stop()
            } finally {
                connectionScope.coroutineContext.job.cancel()
            }
        }
        // Cancelled after the engine stops, which also ends both watcher coroutines launched in
        // connect().
        connectionScope.coroutineContext.job.cancelAndJoin()

        logger.d { "finished disconnect() process" }
    }

    /**
     * Provides functionality to execute code immediately after establishing a connection to the device.
     */
    protected abstract suspend fun executeConnectionProcess(deviceScope: CoroutineScope): Boolean

    /**
     * Provides functionality to execute code immediately before closing the connection to the device.
     * It is only called while the engine is running. `disconnect()` does not call stopAcquisition(),
     * so any cleanup needs to be implemented in this function.
     */
    protected open suspend fun executeBeforeDisconnect() {
    }

    /**
     * CoroutineScope of the current connection or null, if no connection was made.
     */
    protected var connectionScope: CoroutineScope? = null

    /**
     * Stops the current acquisition.
     */
    abstract suspend fun stopAcquisition()

}
