package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.io.engine.Epoch
import vet.inpulse.libcomm.core.io.engine.EpochMessage

/**
 * Filters a [Flow] of [EpochMessage] to only include messages sent
 * at or after the given [epoch], delegating inner filtering to [EpochFilterCollector].
 *
 * @param epoch Minimum epoch.
 */
internal class EpochFilteredFlow(
    private val source: Flow<EpochMessage>,
    private val epoch: Epoch,
) : Flow<EpochMessage> {
    /**
     * Each collect call collects source again, always filtering against the same minimum epoch
     * fixed at construction.
     */
    override suspend fun collect(
        collector: FlowCollector<EpochMessage>,
    ) {
        // Filter messages by epoch
        source.collect(
            collector = EpochFilterCollector(
                downstream = collector,
                epoch = epoch,
            )
        )
    }
}
