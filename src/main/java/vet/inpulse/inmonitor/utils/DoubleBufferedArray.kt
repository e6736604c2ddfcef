/*
 * Keeps two lists of capacity maxSize: writers fill the active list and getAll copies from the
 * other. flip swaps roles and empties the newly active list, so after adding A and B then
 * flipping, getAll yields A, B. Adds throw IllegalStateException when the active list would exceed
 * maxSize; the bulk adds check the total size before inserting.
 */
package vet.inpulse.inmonitor.utils

class DoubleBufferedArray<T>(private val maxSize: Int) {

    private val buffers = Array(2) { ArrayList<T>(maxSize) }
    /**
     * Index of the list being written, always 0 or 1.
     */
    private var active = 0

    fun addAll(data: Collection<T>) {
        val buffer = buffers[active]
        val size = buffer.size + data.size
        if (size <= maxSize) {
            buffer.addAll(data)
        } else {
            throw IllegalStateException("Buffer can't fit data. Max size was $maxSize. Size was $size.")
        }
    }

    fun addAll(data: Array<T>) {
        addAll(data, 0, data.size)
    }

    fun addAll(data: Array<T>, offset: Int, length: Int) {
        val buffer = buffers[active]
        val size = buffer.size + length
        if (size <= maxSize) {
            // Copies data[offset] through data[offset + length - 1]: offset 2, length 3 copies
            // indices 2, 3 and 4, and length 0 copies nothing.
            for (i in offset..offset + length - 1) {
                buffer.add(data[i])
            }
        } else {
            throw IllegalStateException("Buffer can't fit data. Max size was $maxSize. Size was $size. " +
                    "Offset was $offset. Length was $length")
        }
    }

    private fun active() = active

    /**
     * xor 1 toggles between 0 and 1, so active 0 gives inactive 1.
     */
    private fun inactive() = active xor 1

    fun add(data: T) {
        val buffer = buffers[active]
        if (buffer.size < maxSize) {
            buffer.add(data)
        } else {
            throw IllegalStateException("Buffer is full")
        }
    }

    /**
     * flip empties the new active list and this line empties the one just left, so both lists end
     * up empty.
     */
    fun clear() {
        flip()
        buffers[inactive()].clear()
    }

    fun flip() {
        active = active xor 1
        buffers[active].clear()
    }

    /**
     * Appends the inactive list's items to dest in insertion order without removing them, so
     * calling again before the next flip returns the same items.
     */
    fun getAll(dest: MutableCollection<T>) {
        buffers[inactive()].forEach {
            dest.add(it)
        }
    }
}
