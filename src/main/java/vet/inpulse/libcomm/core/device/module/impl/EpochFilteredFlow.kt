package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import vet.inpulse.libcomm.core.io.engine.Epoch
import vet.inpulse.libcomm.core.io.engine.EpochMessage

/**
 * Flow decorator that passes on only button press messages that are not older than the given epoch.
 *
 * @param source The source flow to decorate.
 * @param epoch The epoch to filter out messages with an older epoch.
 */
internal class EpochFilteredFlow(
    private val source: Flow<EpochMessage>,
    private val epoch: Epoch,
) : Flow<EpochMessage> {

    override suspend fun collect(collector: FlowCollector<EpochMessage>) {
        // The filter runs once per collect call, and each collection collects the source again.
        source.collect(EpochFilteringCollector(collector, epoch))
    }
}
