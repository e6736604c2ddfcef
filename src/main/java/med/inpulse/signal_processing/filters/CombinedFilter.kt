/*
 * Kotlin replacement of the maker's native filter library (med.inpulse.signal_processing), which
 * is not in the tree: only the members the app calls, computing the filters in plain Kotlin.
 */
package med.inpulse.signal_processing.filters

/** A chain of filters, applied in the order they were added. */
class CombinedFilter(val samplingRate: Int) : Filter() {
    private val filters = ArrayList<Filter>()

    fun add(filter: Filter, type: IIRType) {
        filters += filter
    }

    override fun filterData(value: Float): Float = filters.fold(value) { x, filter -> filter.filterData(x) }

    override fun reset() = filters.forEach { it.reset() }

    override fun free() {
        filters.forEach { it.free() }
        filters.clear()
    }
}
