package vet.inpulse.android.customviews.utils

/** A double buffered array for temporary storage. New items are added to the active buffer.
 * Calling `flip` makes the active buffer the inactive one, whose items can then be read using
 * `getAll`, and starts a fresh, cleared active buffer. `clear` flips and empties both buffers.
 */
class DoubleBufferedArray<T>(private val maxSize: Int) {
    private val buffers = Array(2) { ArrayList<T>(maxSize) }
    private var active: Int = 0

    fun addAll(data: Collection<T>) {
        val buffer = buffers[active]
        if(buffer.size + data.size > maxSize) {
            throw IllegalStateException(
                "Buffer can't fit data. Max size was $maxSize. Size was ${buffer.size + data.size}.")
        }
        buffer.addAll(data)
    }

    fun addAll(data: Array<T>) {
        addAll(data, 0, data.size)
    }

    fun addAll(data: Array<T>, offset: Int, length: Int) {
        val buffer = buffers[active]
        if(buffer.size + length > maxSize) {
            throw IllegalStateException("Buffer can't fit data." +
                " Max size was $maxSize." +
                " Size was ${buffer.size + length}." +
                " Offset was $offset." +
                " Length was $length")
        }
        // Copies data[offset] through data[offset + length - 1]; a length of 0 adds nothing.
        for(i in offset..offset + length - 1) {
            buffer.add(data[i])
        }

    }

    private fun active() = active
    /**
     * active and inactive are always 0 and 1 in some order; xor 1 swaps them.
     */
    private fun inactive() = active xor 1

    fun add(data: T) {
        val buffer = buffers[active]
        if(buffer.size < maxSize) {
            buffer.add(data)
        }
        else {
            throw IllegalStateException("Buffer is full")
        }
    }
    fun clear() {
        // Flipping first clears the new active buffer, then the old one is cleared, so both end
        // empty and getAll adds nothing.
        flip()
        buffers[inactive()].clear()
    }
    fun flip() {
        // Items added before this flip become readable via getAll; whatever the new active buffer
        // still held is dropped.
        active = active xor 1
        buffers[active].clear()
    }

    fun getAll(dest: MutableCollection<T>) {
        // Reads only the inactive buffer and appends to dest without clearing it.
        for(x in buffers[inactive()])
            dest.add(x)
    }
}
