/*
 * A BiFunction that fixes an AtomicLong and a LongUnaryOperator; apply casts its second argument
 * to Long and passes all four values to AtomicLongMap's static c.
 */
package com.google.common.util.concurrent;

import j$.util.function.BiFunction$_CC;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.LongUnaryOperator;

public final class u_2 implements BiFunction {
    public final AtomicLong a;
    public final LongUnaryOperator b;

    public u_2(AtomicLong atomicLong, LongUnaryOperator longUnaryOperator) {
        this.a = atomicLong;
        this.b = longUnaryOperator;
    }

    @Override // java.util.function.BiFunction
    public final java.lang.Object apply(java.lang.Object obj, java.lang.Object obj2) {
        // Only the cast happens here: a null second argument passes through to c, while a non-Long
        // one throws ClassCastException.
        return AtomicLongMap.c(this.a, this.b, obj, (Long) obj2);
    }

    public BiFunction andThen(Function function) {
        return BiFunction$_CC.$default$andThen(this, function);
    }
}
