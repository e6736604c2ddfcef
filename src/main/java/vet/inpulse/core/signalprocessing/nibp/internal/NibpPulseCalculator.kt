package vet.inpulse.core.signalprocessing.nibp.internal

interface NibpPulseCalculator {
    /** The pulse peaks of the oscillometry in the window of length samples from offset. */
    fun calculatePulsePeaks(oscillometryData: FloatArray, offset: Int, length: Int): NibpPulseInfo
}
