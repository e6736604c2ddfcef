/*
 * Maps processed ECG items to the module's raw peak stream: a found peak emits its timestamp, and
 * an undetermined result emits null.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.flow.FlowCollector

internal class RawPeakCollector(
    private val impl: EcgAcquisitionControllerModuleImpl,
) : FlowCollector<EcgAcquisitionControllerModuleImpl.ProcessedEcgData> {

    override suspend fun emit(value: EcgAcquisitionControllerModuleImpl.ProcessedEcgData) = when (value.peakFound) {
        null -> impl.rawPeakDetectionStream.emit(null)
        true -> impl.rawPeakDetectionStream.emit(value.timestamp)
        // Items without a peak emit nothing.
        false -> Unit
    }
}
