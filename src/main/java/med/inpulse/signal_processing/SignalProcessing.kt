/*
 * Kotlin replacement of the maker's native filter library (med.inpulse.signal_processing), which
 * is not in the tree: only the members the app calls, computing the filters in plain Kotlin.
 */
package med.inpulse.signal_processing

import med.inpulse.signal_processing.exceptions.NativeLoadingException

object SignalProcessing {
    /** The native library loaded its code here; the Kotlin filters need nothing loaded. */
    @Throws(NativeLoadingException::class)
    fun load() = Unit
}
