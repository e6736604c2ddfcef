/*
 * A BiFunction that fixes an AtomicBoolean and a long delta; apply casts its second argument to
 * Long and passes all four values to AtomicLongMap's static g.
 */
package com.google.common.util.concurrent;

import j$.util.function.BiFunction$_CC;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class t_2 implements BiFunction {
    public final long b;
    public final AtomicBoolean a;

    public t_2(AtomicBoolean atomicBoolean, long delta) {
        this.a = atomicBoolean;
        this.b = delta;
    }

    @Override // java.util.function.BiFunction
    public final java.lang.Object apply(java.lang.Object obj, java.lang.Object obj2) {
        // The cast to Long accepts null, so a null second argument reaches g as null rather than
        // failing here.
        return AtomicLongMap.g(this.a, this.b, obj, (Long) obj2);
    }

    public BiFunction andThen(Function function) {
        return BiFunction$_CC.$default$andThen(this, function);
    }
}
