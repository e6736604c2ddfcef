/*
 * Turns a flow of NIBP samples into a flow of their oscillometry values, one per sample, in the
 * same order.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisition.modules.NibpOnlineOscilometrySample

/**
 * Maps each NIBP sample to its oscillometry value.
 */
class NibpOscillometryMapFlow(
    private val source: Flow<NibpOnlineOscilometrySample>,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Each collect call starts a fresh collection of the source flow.
        source.collect { sample ->
            collector.emit(sample.oscillometry)
        }
    }
}
