/*
 * Simulates a communication engine in memory, with no real transport. Outgoing messages go to each
 * MessageProcessor. Each processor's output flow is collected and republished on one shared
 * incoming stream, stamped with the current epoch. start launches one collector per processor in a
 * private scope and marks the channel Connected. enqueueMessage advances the epoch counter before
 * it dispatches, and stop cancels the collectors and sends the stop signal. Adding or removing
 * interceptors always throws.
 */
package vet.inpulse.libcomm.core.device.virtual

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.SelectClause1

import vet.inpulse.libcomm.core.device.virtual.processors.MessageProcessor
import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.io.engine.ChannelStatus
import vet.inpulse.libcomm.core.io.engine.CommunicationEngine
import vet.inpulse.libcomm.core.io.engine.CommunicationInterceptor
import vet.inpulse.libcomm.core.io.engine.Epoch
import vet.inpulse.libcomm.core.io.engine.EpochMessage
import vet.inpulse.libcomm.core.log.LogConfiguration
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.shared.all.log.debug

class VirtualEngine(
    private val processors: List<MessageProcessor>,
    logConfiguration: LogConfiguration = LogConfiguration()
) : CommunicationEngine {

    internal val logger = libcommLogModule.getLogger(VirtualEngine::class)
    internal val logIncomingMessages = logConfiguration.engineLogIncomingMessages
    private val logOutgoingMessages = logConfiguration.engineLogOutgoingMessages
    override val ioInterface: IOOperator.Interface = IOOperator.Interface.VIRTUAL

    /**
     * Capacity 0 makes this a rendezvous channel, so stop suspends in send until some caller
     * selects onStopSignal.
     */
    private val stopSignal = Channel<Unit>(0)
    override val onStopSignal: SelectClause1<Unit> = stopSignal.onReceive

    private val engineScope = CoroutineScope(Job() + Dispatchers.Default)
    private var isStarted by atomic(false)
    private val epochCounter = atomic(0L)
    /**
     * Delegates to epochCounter, so reads see the same atomic value that enqueueMessage
     * increments. Only this class can set it.
     */
    internal var epoch: Long by epochCounter
        private set

    private val channelStatus = MutableStateFlow<ChannelStatus>(ChannelStatus.Disconnected)
    override val channelStatusStream: Flow<ChannelStatus>
        get() = channelStatus

    /**
     * Late subscribers get the last 128 messages replayed. Once the 2048 extra slots fill, the
     * oldest buffered messages are dropped, so emit never suspends.
     */
    internal val messageFlow = MutableSharedFlow<EpochMessage>(
        replay = 128,
        extraBufferCapacity = 2048,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val incomingMessageStream: Flow<EpochMessage>
        get() = messageFlow
    private val processorJobs = mutableListOf<Job>()

    override suspend fun start(scope: CoroutineScope): Boolean {
        isStarted = true
        val jobs = processors.map {
            engineScope.launch {
                it.output.collect { message ->
                    val epochMessage = EpochMessage(message, Epoch(epoch))
                    if (logIncomingMessages) {
                        logger.debug {
                            "Received: #$currentEpoch $message"
                        }
                    }
                    messageFlow.emit(epochMessage)
                }
            }
        }
        processorJobs.addAll(jobs)
        channelStatus.value = ChannelStatus.Connected
        return isStarted
    }

    override fun addInterceptor(communicationInterceptor: CommunicationInterceptor) {
        throw IllegalStateException("VirtualEngine doesn't support interceptors")
    }

    override suspend fun enqueueMessage(message: Message): Epoch {
        // The counter starts at 0 and is incremented before use, so the first message gets epoch
        // 1. The counter advances even when the engine is not started.
        val messageEpoch = Epoch(epochCounter.incrementAndGet())
        if (logOutgoingMessages) {
            logger.debug {
                "Sending: #$currentEpoch $message"
            }
        }
        // Before start or after stop, the message still gets an epoch but no processor sees it.
        if (isStarted) {
            processors.forEach {
                it.processMessage(message, engineScope)
            }
        }
        return messageEpoch
    }

    override val currentEpoch: Epoch
        get() = Epoch(epoch)

    override val isRunning: Boolean
        get() = isStarted

    override fun removeInterceptor(communicationInterceptor: CommunicationInterceptor) {
        throw IllegalStateException("VirtualEngine doesn't support interceptors")
    }

    override suspend fun stop() {
        // Cancelled jobs stay in processorJobs, so a later start adds its new jobs next to them.
        processorJobs.forEach { it.cancel() }
        isStarted = false
        stopSignal.send(Unit)
        channelStatus.value = ChannelStatus.Disconnected
    }
}
