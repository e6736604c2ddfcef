/*
 * Forwards each emitted flow value into the producer's channel, suspending while the channel is
 * full.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

private class ChannelCollector<T>(
    private val producerScope: ProducerScope<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        producerScope.channel.send(value)
    }
}
