/*
 * Takes the sampleId from each EcgData it receives and emits it to the wrapped Int collector.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.device.data.EcgData

internal class SampleIdCollector(
    private val collector: FlowCollector<Int>,
) : FlowCollector<EcgData> {
    override suspend fun emit(value: EcgData) {
        collector.emit(value.sampleId)
    }
}
