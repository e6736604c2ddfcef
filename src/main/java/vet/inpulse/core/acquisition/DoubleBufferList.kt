package vet.inpulse.core.acquisition

/**
 * Two lists that take turns: get() is the one being filled, and swap() hands the filling to the
 * other one, so the list filled so far can still be read while new items arrive.
 */
internal class DoubleBufferList<T>(capacity: Int) {
    private val lists = listOf(ArrayList<T>(capacity), ArrayList<T>(capacity))
    private var current = 0

    fun get(): MutableList<T> = lists[current]

    fun swap() {
        current = 1 - current
    }
}
