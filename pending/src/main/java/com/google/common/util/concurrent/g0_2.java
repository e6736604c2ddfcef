/*
 * A stateless Guava Function: apply casts its argument to ClosingFuture and passes it to
 * ClosingFuture.Combiner's static a, returning that result.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Function;

import j$.util.function.Function$_CC;

public final class g0_2 implements Function {
    public g0_2() {
    }

    @Override // com.google.common.base.Function
    public final java.lang.Object apply(java.lang.Object obj) {
        // A non-ClosingFuture argument fails here with ClassCastException before any Combiner code
        // runs.
        return ClosingFuture.Combiner.a((ClosingFuture) obj);
    }

    @Override // java.util.function.Function
    public java.util.function.Function andThen(java.util.function.Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    public java.util.function.Function compose(java.util.function.Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
