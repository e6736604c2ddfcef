package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import vet.inpulse.libcomm.core.io.engine.EpochMessage
import vet.inpulse.libcomm.core.protocol.message.ButtonPressMessage

/**
 * Flow decorator that maps the source flow to ButtonPressMessages.
 *
 * @param source The source flow to map.
 */
internal class ButtonPressMessageFlow(
    private val source: Flow<EpochMessage>,
) : Flow<ButtonPressMessage> {

    /**
     * The source must carry only ButtonPressMessage payloads, as EpochFilteredFlow upstream
     * ensures.
     */
    override suspend fun collect(collector: FlowCollector<ButtonPressMessage>) {
        source.collect(ButtonPressUnwrappingCollector(collector))
    }
}
