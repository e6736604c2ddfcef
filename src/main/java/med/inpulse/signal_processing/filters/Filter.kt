/*
 * Kotlin replacement of the maker's native filter library (med.inpulse.signal_processing), which
 * is not in the tree: only the members the app calls, computing the filters in plain Kotlin.
 */
package med.inpulse.signal_processing.filters

import med.inpulse.signal_processing.jni.JNIObject

/** A causal filter fed one sample at a time. */
abstract class Filter : JNIObject() {
    abstract fun filterData(value: Float): Float

    abstract fun reset()
}
