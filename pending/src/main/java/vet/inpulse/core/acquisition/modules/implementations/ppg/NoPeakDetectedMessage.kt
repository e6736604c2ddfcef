package vet.inpulse.core.acquisition.modules.implementations.ppg

internal class NoPeakDetectedMessage(
    private val limitNoPeakTimeInSamples: Int,
    private val impl: PpgAcquisitionControllerModuleImpl
) : () -> Any? {
    /**
     * The text is built only when invoked and reads the timeout at that moment.
     */
    override fun invoke(): Any {
        return "No peak detected for more than $limitNoPeakTimeInSamples samples (${impl.noPeakDetectedTimeout})"
    }
}
