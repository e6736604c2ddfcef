/*
 * Kotlin replacement of the maker's native filter library (med.inpulse.signal_processing), which
 * is not in the tree: only the members the app calls, computing the filters in plain Kotlin.
 */
package med.inpulse.signal_processing.exceptions

class NativeLoadingException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
