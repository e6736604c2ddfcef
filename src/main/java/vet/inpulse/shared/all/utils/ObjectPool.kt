package vet.inpulse.shared.all.utils

import kotlin.reflect.KClass

class ObjectPool(@PublishedApi internal val poolSize: Int) {
    @PublishedApi
    internal val pools: MutableMap<KClass<*>, Pool<*>> = mutableMapOf()

    /**
     * Retrieve a value from the pool or create a new one if none is available.
     */
    inline fun <reified T : Any> obtain(create: () -> T): T = synchronized(this) {
        // Each runtime class gets its own Pool. Lookup and hand-out share one lock on this object.
        val pool = pools.getOrPut(T::class) { Pool<T>(ArrayList(poolSize), poolSize, 0) } as Pool<T>
        pool.getOrCreate(create)
    }
}
