/*
 * Decides from sample ids whether the peak detector has gone too long without a peak, and logs a
 * verbose message only when it has. With a limit of 300, sample 1000 and a last peak at 650, the
 * gap is 350, which is over 300, so the result is true. A null last peak is never too long.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg

internal class NoPeakDetectedMessage(
    private val limitNoPeakTimeInSamples: Int,
    private val impl: PpgAcquisitionControllerModuleImpl
) : () -> Any? {
    override fun invoke(): Any {
        return "No peak detected for more than $limitNoPeakTimeInSamples samples (${impl.noPeakDetectedTimeout})"
    }
}

/** True once more than limitNoPeakTimeInSamples samples have passed since the last peak. */
internal fun noPeakDetectedForTooLong(
    limitNoPeakTimeInSamples: Int,
    impl: PpgAcquisitionControllerModuleImpl,
    sampleId: Int,
    lastPeakId: Int?,
): Boolean = (lastPeakId != null && sampleId - lastPeakId > limitNoPeakTimeInSamples).also { tooLong ->
    if (tooLong) impl.logger.v { NoPeakDetectedMessage(limitNoPeakTimeInSamples, impl)().toString() }
}
