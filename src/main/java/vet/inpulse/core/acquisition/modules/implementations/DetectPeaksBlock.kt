/*
 * Runs online R-peak detection on one selected lead of each filtered ECG sample. It marks the
 * sample's peakFound and forwards the same object downstream. An OnlineEcgDetector is built from
 * the species and the sampling rate and is closed by use when collection ends. The lead index is
 * read from a shared atomic, so another component can switch leads while samples flow, and the
 * detector is reset when that happens. peakFound is null when no peak has been seen for too long
 * or the lead has been off for too long, true on a peak, and false otherwise.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.atomicfu.AtomicInt
import vet.inpulse.core.acquisition.toPatientFromEcgDetector
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.core.signalprocessing.ecg.online_detector.OnlineEcgDetector
import vet.inpulse.shared.all.log.warn

internal class DetectPeaksBlock(private val species: KnownSpecies,
                                private val fs: Float,
                                private val leadIndex: AtomicInt,
                                private val thisDetectPeaks: Flow<EcgAcquisitionControllerModuleImpl.ProcessedEcgData>,
                                private val controller: EcgAcquisitionControllerModuleImpl,
                                private val limitNoPeakTimeInSamples: Int,
                                private val leadOffThreshold: Int) {
    suspend operator fun invoke(collector: FlowCollector<EcgAcquisitionControllerModuleImpl.ProcessedEcgData>) {
        OnlineEcgDetector(
            species.toPatientFromEcgDetector(),
            fs.toInt(),
        ).use {
            // Snapshot of the lead being analysed, compared on every sample so detector state from
            // one lead is not carried over to another.
            var lastLeadIndex = leadIndex.value
            // Counts consecutive samples, because any sample with the lead on sets it back to 0.
            var consecutiveLeadOffs = 0
            // Stays null until the first peak, so the no-peak timeout cannot fire before any peak
            // has been found.
            var lastPeakId: Int? = null
            thisDetectPeaks.collect(object : FlowCollector<EcgAcquisitionControllerModuleImpl.ProcessedEcgData> {
                override suspend fun emit(data: EcgAcquisitionControllerModuleImpl.ProcessedEcgData) {
                    // if lead index changed, the detector is reset
                    if (lastLeadIndex != leadIndex.value) {
                        controller.logger.i { "Lead changed from $lastLeadIndex to ${leadIndex.value}" }
                        it.reset()
                        lastLeadIndex = leadIndex.value
                    }
                    consecutiveLeadOffs = when {
                        with(controller) { data.leadOff.isDetectorLeadOff() } -> consecutiveLeadOffs + 1
                        else -> 0
                    }

                    val peakDetected = it.addSample(data.filteredData[leadIndex.value])

                    if (peakDetected) {
                        lastPeakId = data.sampleId
                    }
                    // Null takes priority over a detected peak. A fresh peak sets lastPeakId to
                    // this sampleId, so the timeout cannot fire on that sample. Lead-off still
                    // can: with threshold 3, a peak on the third consecutive lead-off sample
                    // yields null.
                    data.peakFound = when {
                        noPeakDetectedForTooLong(
                            limitNoPeakTimeInSamples,
                            controller,
                            data.sampleId,
                            lastPeakId
                        ) -> null
                        leadOffForTooLong(consecutiveLeadOffs, leadOffThreshold, controller) -> null
                        peakDetected -> true
                        else -> false
                    }

                    collector.emit(data)
                }
            })
        }
    }

    /**
     * Uses >=, so with threshold 3 it returns true from the third consecutive lead-off sample on.
     * It logs a warning on every such sample.
     */
    private fun leadOffForTooLong(counter: Int, threshold: Int, controller: EcgAcquisitionControllerModuleImpl): Boolean {
        if(counter >= threshold) {
            controller.logger.warn { "Lead off detected for more than $threshold samples" }
            return true
        } else {
            return false
        }
    }
}
