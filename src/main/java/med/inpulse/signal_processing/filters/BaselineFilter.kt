/*
 * Kotlin replacement of the maker's native filter library (med.inpulse.signal_processing), which
 * is not in the tree: only the members the app calls, computing the filters in plain Kotlin.
 */
package med.inpulse.signal_processing.filters

/** Removes the baseline wander below cutoffFrequency with a second-order Butterworth high pass. */
class BaselineFilter(val samplingRate: Int, val cutoffFrequency: Float) : Filter() {
    private val highPass = SimpleFilter(samplingRate, IIR().Butter(2, cutoffFrequency, 0f, samplingRate, IIRType.HIGH_PASS))

    override fun filterData(value: Float): Float = highPass.filterData(value)

    override fun reset() = highPass.reset()
}
