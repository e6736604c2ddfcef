/*
 * Returns a coroutine body that does nothing until run in a scope, then collects the processed ECG
 * flow into a RawPeakCollector bound to this module.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

private fun EcgAcquisitionControllerModuleImpl.collectPeaks(
    processedDataFlow: Flow<EcgAcquisitionControllerModuleImpl.ProcessedEcgData>,
): suspend CoroutineScope.() -> Unit = {
    processedDataFlow.collect(RawPeakCollector(this@collectPeaks))
}
