/*
 * Paces the processed PPG data flow with flowControl and then collects it into a
 * PpgProcessedDataCollector, which pushes samples and beep events onto impl's streams. The call
 * suspends for as long as that collection runs.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import vet.inpulse.core.acquisition.utils.coroutines.flowControl

internal suspend fun CoroutineScope.collectProcessedData(
        processedDataFlow: Flow<PpgAcquisitionControllerModuleImpl.ProcessedPpgData>,
        initialSamplingRate: Float,
        useSamplingRateEstimator: Boolean,
        impl: PpgAcquisitionControllerModuleImpl
) {
    // Buffer size is half the initial rate, truncated to Int, in both branches. For example, 125
    // Hz gives 62.
    val targetFrequency = (initialSamplingRate / 2).toInt()
    // Paces the flow either with the estimated sampling rate or with the fixed initial one
    val processedDataFlow =
            when (useSamplingRateEstimator) {
                false ->
                        impl.run {
                            processedDataFlow.flowControl(
                                    initialSamplingRate,
                                    bufferSize = targetFrequency,
                            )
                        }
                // This branch paces with impl's samplingRate instead of initialSamplingRate.
                // impl.run makes samplingRate resolve against impl.
                true ->
                        impl.run {
                            processedDataFlow.flowControl(
                                    sampleFrequency = samplingRate,
                                    bufferSize = targetFrequency,
                            )
                        }
            }

    processedDataFlow.collect(PpgProcessedDataCollector(impl))
}
