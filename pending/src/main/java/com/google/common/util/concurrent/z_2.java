/*
 * A BiConsumer that writes each key and Long value it receives into one AtomicLongMap through put,
 * discarding the previous value that put returns.
 */
package com.google.common.util.concurrent;

import j$.util.function.BiConsumer$_CC;

import java.util.function.BiConsumer;

public final class z_2 implements BiConsumer {
    public final AtomicLongMap a;

    public BiConsumer andThen(BiConsumer biConsumer) {
        return BiConsumer$_CC.$default$andThen(this, biConsumer);
    }

    public z_2(AtomicLongMap atomicLongMap) {
        this.a = atomicLongMap;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(java.lang.Object obj, java.lang.Object obj2) {
        // The Long is unboxed for put, so a null value throws NullPointerException.
        this.a.put(obj, (Long) obj2);
    }
}
