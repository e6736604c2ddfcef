/*
 * Kotlin replacement of the maker's native filter library (med.inpulse.signal_processing), which
 * is not in the tree: only the members the app calls, computing the filters in plain Kotlin.
 */
package med.inpulse.signal_processing.filters

/**
 * Removes the baseline: the signal less its second-order Butterworth low pass at cutoffFrequency.
 */
class BaselineFilter(val samplingRate: Int, val cutoffFrequency: Float) : Filter() {
    private val baseline = SimpleFilter(samplingRate, IIR().Butter(2, cutoffFrequency, 0f, samplingRate, IIRType.LOW_PASS))

    override fun filterData(value: Float): Float = value - baseline.filterData(value)

    override fun reset() = baseline.reset()
}
