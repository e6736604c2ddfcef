/*
 * Presents an EcgData flow as a flow of its sample IDs, collecting upstream anew through
 * SampleIdCollector on every collect call.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.device.data.EcgData

private class SampleIdFlow(val upstream: Flow<EcgData>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(SampleIdCollector(collector))
    }
}
