package vet.inpulse.libcomm.core.io.engine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.selects.SelectClause1
import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.protocol.message.Message

/**
 * Sealed, so every implementation lives in this module and package, and a `when` over them can be
 * exhaustive.
 */
public sealed interface CommunicationEngine {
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
