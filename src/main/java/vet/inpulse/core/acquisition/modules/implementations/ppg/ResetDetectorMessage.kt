/*
 * Clears the running SpO2 and perfusion averages, publishes zero values and writes a debug log
 * line when the PPG detector must start over.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg

import vet.inpulse.core.signalprocessing.filters.MovingAverageFilter

internal object ResetDetectorMessage : () -> Any? {
    override fun invoke(): Any = "sensor is disconnected for a long time, reset spo2/pulse"
}

/** Empties the averages, publishes zero SpO2 and perfusion index, and a null peak. */
internal suspend fun resetDetector(
    spo2Filter: MovingAverageFilter,
    impl: PpgAcquisitionControllerModuleImpl,
    perfusionIndexFilter: MovingAverageFilter,
) {
    impl.logger.d { ResetDetectorMessage().toString() }
    spo2Filter.clear()
    impl.spo2Stream.value = 0f
    perfusionIndexFilter.clear()
    impl.perfusionIndexStream.value = 0f
    // A null on the peak stream marks the reset for listeners, as distinct from the timestamps
    // emitted for real peaks.
    impl.rawPeakDetectionStream.emit(null)
}
