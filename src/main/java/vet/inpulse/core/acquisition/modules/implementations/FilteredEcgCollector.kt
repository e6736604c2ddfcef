/*
 * Sends each processed ECG item's filtered data to the module's filtered stream, then signals a
 * beep for that item only if a peak was found.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredEcgCollector(
    private val impl: EcgAcquisitionControllerModuleImpl,
) : FlowCollector<EcgAcquisitionControllerModuleImpl.ProcessedEcgData> {

    override suspend fun emit(value: EcgAcquisitionControllerModuleImpl.ProcessedEcgData) {
        impl.filteredDataStream.emit(value.filteredData)
        // peakFound is nullable, so both null and false skip the beep and only true triggers it.
        if (value.peakFound != true) return

        impl._ecgBeepStream.emit(Unit)
    }
}
