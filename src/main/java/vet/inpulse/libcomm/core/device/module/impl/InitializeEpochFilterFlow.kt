/*
 * Applies the epoch and Wi-Fi event filter lazily to an upstream flow. Each collect call starts a
 * fresh upstream collection through a new InitializeEpochFilterCollector.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.io.engine.Epoch
import vet.inpulse.libcomm.core.io.engine.EpochMessage

internal class InitializeEpochFilterFlow(
    private val upstream: Flow<EpochMessage>,
    private val epoch: Epoch
) : Flow<EpochMessage> {

    override suspend fun collect(
        collector: FlowCollector<EpochMessage>
    ) = upstream.collect(InitializeEpochFilterCollector(collector, epoch))
}
