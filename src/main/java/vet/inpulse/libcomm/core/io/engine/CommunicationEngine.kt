package vet.inpulse.libcomm.core.io.engine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.selects.SelectClause1
import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.protocol.message.Message

/**
 * Carries messages to and from a device: the threaded engine over an I/O operator, or the virtual
 * engine of a simulated device.
 */
public interface CommunicationEngine {
    public val ioInterface: IOOperator.Interface
    public val incomingMessageStream: Flow<EpochMessage>
    public val channelStatusStream: Flow<ChannelStatus>

    public val currentEpoch: Epoch

    public suspend fun start(scope: CoroutineScope): Boolean

    public val isRunning: Boolean

    public suspend fun stop()

    public suspend fun enqueueMessage(message: Message): Epoch

    public fun addInterceptor(communicationInterceptor: CommunicationInterceptor)
    public fun removeInterceptor(communicationInterceptor: CommunicationInterceptor)
    public val onStopSignal: SelectClause1<Unit>
}
