package vet.inpulse.core.acquisition

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import okio.Sink
import okio.blackholeSink
import vet.inpulse.core.acquisition.modules.AcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.UtilityFrequencyChangeable
import vet.inpulse.core.models.utils.UtilityFrequency
import vet.inpulse.libcomm.core.device.types.Device
import vet.inpulse.libcomm.core.io.engine.ChannelStatus
import vet.inpulse.libcomm.core.locator.DeviceInfo
import vet.inpulse.libcomm.core.protocol.message.MessageType
import vet.inpulse.libcomm.core.util.CommunicationStreamSaver
import vet.inpulse.shared.all.log.LoggerInterface

/**
 * A controller for managing the data acquisition process, including lifecycle management,
 * stream saving, and device connection monitoring.
 *
 * This controller stops the acquisition, disconnects the device,
 * and cancels and joins the job of its [scope] when a disconnect or channel error is detected.
 *
 * @param device The [Device] from which data is acquired.
 * @param scope The [CoroutineScope] in which acquisition jobs run.
 * @param modules The list of [AcquisitionControllerModule]s in use.
 */
public class AcquisitionController internal constructor(
    private val device: Device,
    public val scope: CoroutineScope,
    val modules: List<AcquisitionControllerModule>,
    public val connectionStatus: StateFlow<*>,
    public val connectionStatistics: StateFlow<*>
) {
    private val logger: LoggerInterface = acquisitionLogModule.getLogger(AcquisitionController::class)

    /**
     * Information about the connected device.
     */
    public val deviceInfo: DeviceInfo = device.deviceInfo

    /**
     * Starts as soon as the controller is built, and ends with the scope's job.
     */
    private val connectionSupervisorJob: Job =
        scope.launch {
            try {
                device.connectionStatus()
                    .filter { it == ChannelStatus.Disconnected || it is ChannelStatus.Error }
                    .collect {
                        logger.d { "Device disconnected: $it" }
                        stopAcquisition()
                    }
            } finally {
                // Runs on normal completion and on cancellation alike.
                logger.d { "Connection supervisor was finished" }
            }
        }

    /**
     * Launches a coroutine within the [scope], passing this controller to [block].
     *
     * @param dispatcher The [CoroutineDispatcher] to run on (defaults to [Dispatchers.Default]).
     * @param block The suspending block of code to execute.
     */
    public fun launchWhileConnected(
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
        block: suspend CoroutineScope.(AcquisitionController) -> Unit
    ) {
        // Lives only as long as the scope, which stopAcquisition cancels, hence "while connected".
        scope.launch(dispatcher) {
            block(this@AcquisitionController)
        }
    }

    /**
     * The utility frequency used for signal processing.
     *
     * Changing this value triggers a change in all [UtilityFrequencyChangeable] modules.
     */
    public var utilityFrequency: UtilityFrequency = UtilityFrequency._60Hz
        set(value) {
            // Stored before modules are notified. The initial 60 Hz value is never pushed to
            // modules.
            field = value

            // Modules that do not implement UtilityFrequencyChangeable are skipped.
            modules.filterIsInstance<UtilityFrequencyChangeable>().forEach {
                it.changeUtilityFrequency(value)
            }
        }

    private val interceptors = mutableListOf<CommunicationStreamSaver>()

    /**
     * Starts saving a specific type of communication message stream to a [Sink].
     *
     * @param type The [MessageType] to filter and save.
     * @param received The [Sink] for received messages.
     * @param sent The [Sink] for sent messages.
     */
    public fun startSavingStreamToSink(
        type: MessageType,
        received: Sink,
        sent: Sink = blackholeSink()
    ) {
        // Only messages of the given type are saved; subtypes are not filtered.
        val interceptor = CommunicationStreamSaver(
            receivedOutput = received,
            sentOutput = sent,
            filterReceived = true,
            receivedFilter = setOf(type),
            filterSent = false,
            sentFilter = emptySet()
        )
        device.addInterceptor(interceptor)
        // Tracked so stopAcquisition can remove and close it.
        interceptors.add(interceptor)
    }

    /**
     * Stops the data acquisition process and cleans up resources.
     *
     * This method:
     * - Removes and closes all active [CommunicationStreamSaver]s.
     * - Cancels the connection supervisor job.
     * - Stops the acquisition on the device and disconnects it.
     * - Cancels and joins the job of the [scope].
     */
    public suspend fun stopAcquisition() {
        interceptors.forEach {
            // Detached from the device before it is closed, so the device no longer writes into a
            // closed saver.
            device.removeInterceptor(it)
            it.close()
        }

        // Cancelled before disconnect() so the Disconnected status that follows cannot trigger
        // another stop.
        connectionSupervisorJob.cancel()

        device.stopAcquisition()
        device.disconnect()

        logger.d { "scope.coroutineContext.job.cancelAndJoin()" }
        // Cancels every coroutine in the scope, including blocks from launchWhileConnected and the
        // supervisor, and waits for them to finish.
        scope.coroutineContext.job.cancelAndJoin()
        logger.d { "Acquisition was stopped" }
    }
}
