/*
 * Round-robin buffer that creates items until capacity is reached, then hands existing ones back
 * in order.
 */
package vet.inpulse.shared.all.utils

class Pool<T>(
    @PublishedApi
    internal val items: ArrayList<T>,
    val capacity: Int,
    var cursor: Int
) {

    /**
     * With capacity 2, successive calls yield new A, new B, then A again.
     */
    inline fun getOrCreate(create: () -> T): T {
        if (items.size <= cursor) items.add(create())
        val value = items[cursor]
        checkNotNull(value)
        cursor = (cursor + 1) % capacity
        return value
    }
}
