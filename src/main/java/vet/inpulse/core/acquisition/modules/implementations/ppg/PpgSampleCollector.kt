/*
 * Consumes processed PPG samples and publishes peak timestamps, raw SpO2 and smoothed SpO2 and
 * perfusion index. It resets them all when the sensor stays bad or peaks stop coming. The
 * disconnect counter and last peak id live in Ref holders passed in by the caller, so their state
 * persists across emits. A sample with a bad status returns early and is never checked for peaks.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import vet.inpulse.core.acquisition.modules.implementations.ppg.PpgAcquisitionControllerModuleImpl.ProcessedPpgData
import vet.inpulse.core.models.streams.Spo2Sample
import vet.inpulse.core.signalprocessing.filters.MovingAverageFilter

internal class PpgSampleCollector(
    private val impl: PpgAcquisitionControllerModuleImpl,
    private val sensorDisconnectedCounter: Ref.IntRef,
    private val lastPeakId: Ref.ObjectRef<Int?>,
    private val spo2Filter: MovingAverageFilter,
    private val perfusionIndexFilter: MovingAverageFilter,
    private val limitNoPeakTimeInSamples: Int,
) :
    FlowCollector<ProcessedPpgData> {
    override suspend fun emit(data: ProcessedPpgData) {

        // The detector is only reset once the sensor has been reported bad for more than the threshold
        if (with(impl) { data.status.notOk }) {
            // The counter grows by one per bad sample until it exceeds the threshold. With a
            // threshold of 5, counts 0 to 5 only increment, so the reset first happens on the
            // seventh consecutive bad sample, when the count is 6; the count then stays at 6.
            if (sensorDisconnectedCounter.element > impl.sensorDisconnectedThreshold) {
                // While SpO2 already reads zero the reset is skipped, so later bad samples do not
                // log again or emit another null peak.
                if (impl.spo2Stream.value > 0) {
                    resetDetector(spo2Filter, impl, perfusionIndexFilter)
                }
            } else sensorDisconnectedCounter.element++
            return
        } else {
            // Any good sample restarts the disconnect count from zero.
            sensorDisconnectedCounter.element = 0
        }

        // no signal

        if (!data.peakFound) {
            if (noPeakDetectedForTooLong(
                    limitNoPeakTimeInSamples,
                    impl,
                    data.sampleId,
                    lastPeakId.element
                )
            ) {
                resetDetector(spo2Filter, impl, perfusionIndexFilter)
            }
        } else {
            // Each peak moves the reference point that the no-peak timeout measures from.
            lastPeakId.element = data.sampleId

            impl.rawPeakDetectionStream.emit(data.timestamp)
            // Values are null unless the calculator produced them, which ProcessedPpgCollector
            // only attempts in NORMAL status; the peak timestamp is emitted either way.
            data.spo2Values?.let { (spo2, perfusionIndex) ->
                impl.rawSpo2Stream.emit(Spo2Sample(data.timestamp, spo2.toFloat()))
                spo2Filter.addAndGetMean(spo2.toFloat())
                    .also { value ->
                        if (spo2Filter.values.size > 2) {
                            // The smoothed value is published only once spo2Filter holds more than
                            // two values; before that only the raw SpO2 stream updates.
                            impl.spo2Stream.update { value }
                        }
                    }
                perfusionIndexFilter.addAndGetMean(perfusionIndex).also { value ->

                    if (perfusionIndexFilter.values.size > 2) {
                        impl.perfusionIndexStream.update { value }
                    }
                }
            }
        }
    }
}
