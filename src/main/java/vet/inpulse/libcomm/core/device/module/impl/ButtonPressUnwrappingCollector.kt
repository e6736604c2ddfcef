package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector

import vet.inpulse.libcomm.core.io.engine.EpochMessage
import vet.inpulse.libcomm.core.protocol.message.ButtonPressMessage

/**
 * Collector decorator that unwraps the message from the EpochMessage and
 * passes it to the given FlowCollector.
 *
 * @see ButtonPressMessageFlow
 * @param downstream the FlowCollector to pass the unwrapped message to.
 */
internal class ButtonPressUnwrappingCollector<T>(
    private val downstream: FlowCollector<ButtonPressMessage>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any other payload throws ClassCastException, and the exception leaves collect.
        downstream.emit((value as EpochMessage).message as ButtonPressMessage)
    }
}
