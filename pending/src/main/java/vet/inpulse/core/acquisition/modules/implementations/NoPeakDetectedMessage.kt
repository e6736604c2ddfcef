package vet.inpulse.core.acquisition.modules.implementations

/**
 * The text is formatted only when invoked, using the current timeout.
 */
internal class NoPeakDetectedMessage(private val limitNoPeakTimeInSamples: Int, private val controller: EcgAcquisitionControllerModuleImpl) : () -> String {
    override fun invoke(): String =
        "No peak detected for more than $limitNoPeakTimeInSamples samples (${controller.noPeakDetectedTimeout})"
}
