/*
 * A stateless Guava Function that turns a Long count of milliseconds into a j$.time.Duration; for
 * example, 1500L becomes one and a half seconds.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Function;

import j$.time.Duration;
import j$.util.function.Function$_CC;

public final class q0_2 implements Function {
    public q0_2() {
    }

    @Override // com.google.common.base.Function
    public final java.lang.Object apply(java.lang.Object obj) {
        // Unboxing a null argument throws NullPointerException, and a non-Long argument throws
        // ClassCastException.
        return Duration.ofMillis(((Long) obj).longValue());
    }

    @Override // java.util.function.Function
    public java.util.function.Function andThen(java.util.function.Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    public java.util.function.Function compose(java.util.function.Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
