/*
 * Returns a coroutine body that paces the processed ECG flow through flowControl and hands each
 * item to a FilteredEcgCollector for this module.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import vet.inpulse.core.acquisition.utils.coroutines.flowControl

/**
 * bufferSize is always half of initialSamplingRate, truncated: 250.0 gives 125, even when the
 * estimator supplies the frequency.
 */
private fun EcgAcquisitionControllerModuleImpl.processEcgFlow(
    processedDataFlow: Flow<EcgAcquisitionControllerModuleImpl.ProcessedEcgData>,
    initialSamplingRate: Float,
    useSamplingRateEstimator: Boolean,
): suspend CoroutineScope.() -> Unit = {
    val windowSize = (initialSamplingRate / 2).toInt()

    val flow = if (useSamplingRateEstimator) {
        // With the estimator enabled, pacing follows the module's samplingRate rather than the
        // fixed initial rate.
        processedDataFlow.flowControl(
            sampleFrequency = samplingRate,
            bufferSize = windowSize,
        )
    } else {
        processedDataFlow.flowControl(
            sampleFrequency = initialSamplingRate,
            bufferSize = windowSize,
        )
    }

    flow.collect(FilteredEcgCollector(this@processEcgFlow))
}
