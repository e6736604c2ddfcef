/*
 * A stateless Guava Function: apply casts its argument to a reflective Constructor and passes it
 * to FuturesGetChecked's static a, returning that result.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Function;

import j$.util.function.Function$_CC;

import java.lang.reflect.Constructor;

public final class k0_2 implements Function {
    public k0_2() {
    }

    @Override // com.google.common.base.Function
    public final java.lang.Object apply(java.lang.Object obj) {
        return FuturesGetChecked.a((Constructor) obj);
    }

    @Override // java.util.function.Function
    public java.util.function.Function andThen(java.util.function.Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    /**
     * The given function runs first; its output must be a Constructor, or the cast in apply throws
     * ClassCastException.
     */
    public java.util.function.Function compose(java.util.function.Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
