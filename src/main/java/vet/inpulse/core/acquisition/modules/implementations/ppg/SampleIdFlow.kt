/*
 * Exposes a PPG data flow as a flow of sample ids only, mapping each item through
 * SampleIdMapCollector as the source is collected.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import vet.inpulse.libcomm.core.device.data.PpgData

internal class SampleIdFlow(private val source: Flow<PpgData>) :
    Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(SampleIdMapCollector(collector))
    }
}
