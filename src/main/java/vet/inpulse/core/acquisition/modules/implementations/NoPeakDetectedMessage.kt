/*
 * Builds no-peak log text lazily as a function object. The check requires a known last peak and
 * strictly more samples since it: with limit 500 and last peak 1000, sample 1500 gives false and
 * 1501 gives true.
 */
package vet.inpulse.core.acquisition.modules.implementations

internal class NoPeakDetectedMessage(private val limitNoPeakTimeInSamples: Int, private val controller: EcgAcquisitionControllerModuleImpl) : () -> String {
    override fun invoke(): String =
        "No peak detected for more than $limitNoPeakTimeInSamples samples (${controller.noPeakDetectedTimeout})"
}

/** True once more than limitNoPeakTimeInSamples samples have passed since the last peak. */
internal fun noPeakDetectedForTooLong(
    limitNoPeakTimeInSamples: Int,
    controller: EcgAcquisitionControllerModuleImpl,
    sampleId: Int,
    lastPeakId: Int?,
): Boolean = (lastPeakId != null && sampleId - lastPeakId > limitNoPeakTimeInSamples).also { tooLong ->
    if (tooLong) controller.logger.v(NoPeakDetectedMessage(limitNoPeakTimeInSamples, controller))
}
