package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector

import vet.inpulse.libcomm.core.io.engine.Epoch
import vet.inpulse.libcomm.core.io.engine.EpochMessage
import vet.inpulse.libcomm.core.protocol.message.ButtonPressMessage

/**
 * A collector that passes on only button press messages that are not older than the given epoch.
 *
 * @param downstream The downstream collector to pass the filtered messages to.
 * @param epoch The epoch to filter out messages with an older epoch.
 */
internal class EpochFilteringCollector<T>(
    private val downstream: FlowCollector<T>,
    private val epoch: Epoch
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast is unchecked, so a value that is not an EpochMessage throws ClassCastException.
        val epochMessage = value as EpochMessage
        // Equal epochs pass. Messages that are not button presses are dropped here, which the
        // unwrapping collector downstream relies on.
        if (epochMessage.epoch >= epoch && epochMessage.message is ButtonPressMessage) {
            downstream.emit(value)
        }
    }
}
