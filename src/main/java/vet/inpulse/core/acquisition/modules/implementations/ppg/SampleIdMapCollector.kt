/*
 * Passes each PPG sample's id to the wrapped Int collector, suspending until that collector has
 * handled it.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg

import kotlinx.coroutines.flow.FlowCollector

import vet.inpulse.libcomm.core.device.data.PpgData

internal class SampleIdMapCollector(private val collector: FlowCollector<Int>) :
    FlowCollector<PpgData> {
    override suspend fun emit(value: PpgData) {
        collector.emit(value.sampleId)
    }
}
