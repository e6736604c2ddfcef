/*
 * Splits incoming values into consecutive windows: each value is sent to the current window
 * channel, and when splitCondition holds, that channel is closed and a new channel's flow is sent
 * downstream first. currentChannel must already hold a channel before the first emit.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow

class WindowCollector<T>(
    private val previous: Ref.ObjectRef<T?>,
    private val currentChannel: Ref.ObjectRef<Channel<T>>,
    private val splitCondition: (previous: T, current: T) -> Boolean,
    private val channelFlow: ProducerScope<Flow<T>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val previous = previous.element
        // The first value never splits; it only seeds previous.
        if (previous == null) {
            this.previous.element = value
            currentChannel.element.send(value)
            return
        }
        // For example, with a condition of "current minus previous exceeds 5", the values 1, 2, 10
        // yield the windows [1, 2] and [10].
        if (splitCondition(previous, value)) {
            currentChannel.element.close()
            // A default Channel is rendezvous, so each send waits until the window's consumer
            // receives it.
            val channel = Channel<T>()
            channelFlow.send(channel.consumeAsFlow())
            currentChannel.element = channel
        }
        currentChannel.element.send(value)
        this.previous.element = value
    }
}
