package vet.inpulse.libcomm.core.util

/**
 * Fixed-size pool: creates new objects until [bufferSize] is reached, then hands out
 * the existing ones again in round-robin order.
 */
internal abstract class CircularBuffer<T>(private val bufferSize: Int) {

    private val buffer: ArrayList<T> = ArrayList(bufferSize)

    private var pointer = 0

    protected abstract fun newObject(): T

    fun obtain(): T {
        val buffered = buffer
        if (buffered.size < bufferSize) {
            val new = newObject()
            buffered.add(new)
            return new
        } else {
            // Once full, objects cycle: with bufferSize 3, the fourth and fifth calls return the
            // first and second objects again.
            val reused = buffered[pointer]
            pointer++
            if (pointer >= bufferSize) {
                pointer = 0
            }
            return reused
        }
    }
}
