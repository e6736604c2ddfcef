/*
 * Kotlin replacement of the maker's native filter library (med.inpulse.signal_processing), which
 * is not in the tree: only the members the app calls, computing the filters in plain Kotlin.
 */
package med.inpulse.signal_processing.jni

/** An object that held native memory; here free() only lets go of its state. */
abstract class JNIObject {
    open fun free() = Unit
}
