package vet.inpulse.shared.all.utils

class Pool<T>(
    @PublishedApi
    internal val p: ArrayList<T>,
    val capacity: Int,
    var cursor: Int
) {

    /**
     * Creates items until the cursor passes the stored ones, then reuses them in turn: capacity 3
     * returns items 0, 1, 2, 0.
     */
    inline fun getOrCreate(create: () -> T): T {
        if (p.size <= cursor) p.add(create())
        val value = p[cursor]
        checkNotNull(value)
        cursor = (cursor + 1) % capacity
        return value
    }
}
