/*
 * Kotlin replacement of the maker's native filter library (med.inpulse.signal_processing), which
 * is not in the tree: only the members the app calls, computing the filters in plain Kotlin.
 */
package med.inpulse.signal_processing.filters

/** Runs the sections of iir one after the other, in transposed direct form II. */
class SimpleFilter(val samplingRate: Int, val iir: IIRCoefficients) : Filter() {
    private val state = DoubleArray(2 * iir.sections.size)

    override fun filterData(value: Float): Float {
        var x = value.toDouble()
        iir.sections.forEachIndexed { i, (b0, b1, b2, a1, a2) ->
            val y = b0 * x + state[2 * i]
            state[2 * i] = b1 * x - a1 * y + state[2 * i + 1]
            state[2 * i + 1] = b2 * x - a2 * y
            x = y
        }
        return x.toFloat()
    }

    override fun reset() = state.fill(0.0)
}
