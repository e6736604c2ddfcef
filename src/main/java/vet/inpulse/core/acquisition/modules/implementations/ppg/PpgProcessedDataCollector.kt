/*
 * Forwards each processed item's filtered data to impl.ppgSampleStream. When that item flags a
 * peak, it then also emits Unit on impl._ppgBeepStream, after the sample.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg

import kotlinx.coroutines.flow.FlowCollector

internal class PpgProcessedDataCollector(private val impl: PpgAcquisitionControllerModuleImpl) :
        FlowCollector<PpgAcquisitionControllerModuleImpl.ProcessedPpgData> {
    override suspend fun emit(value: PpgAcquisitionControllerModuleImpl.ProcessedPpgData) {
        impl.ppgSampleStream.emit(value.filteredData)
        if (value.peakFound) {
            impl._ppgBeepStream.emit(Unit)
        }
    }
}
