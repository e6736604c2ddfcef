package vet.inpulse.shared.all.utils

class FloatArrayPool(private val poolSize: Int) {

    // each key is the size of the floatarrays in the pool, so divs for different sizes won't interlock
    private val pools = mutableMapOf<Int, Pool<FloatArray>>()
    fun obtain(size: Int): FloatArray = synchronized(this) {
        val pool = pools.getOrPut(size) { Pool(ArrayList(poolSize), poolSize, 0) }
        if (pool.items.size <= pool.cursor) pool.items.add(FloatArray(size))
        val array = pool.items[pool.cursor]!!
        // Round-robin, so after capacity calls the same array is handed out again with its old
        // contents.
        pool.cursor = (pool.cursor + 1) % pool.capacity
        array
    }
}
