/*
 * A LongUnaryOperator that fixes a LongBinaryOperator and one long operand; applyAsLong passes
 * both, with the incoming value, to AtomicLongMap's static e.
 */
package com.google.common.util.concurrent;

import j$.util.function.LongUnaryOperator$_CC;

import java.util.function.LongBinaryOperator;
import java.util.function.LongUnaryOperator;

public final class x_2 implements LongUnaryOperator {
    public final LongBinaryOperator a;
    public final long b;

    public x_2(LongBinaryOperator longBinaryOperator, long operand) {
        this.a = longBinaryOperator;
        this.b = operand;
    }

    @Override // java.util.function.LongUnaryOperator
    public final long applyAsLong(long value) {
        return AtomicLongMap.e(this.a, this.b, value);
    }

    public LongUnaryOperator andThen(LongUnaryOperator longUnaryOperator) {
        return LongUnaryOperator$_CC.$default$andThen(this, longUnaryOperator);
    }

    /**
     * In the composed operator the given operator runs first, and its long result becomes the
     * value that applyAsLong hands to e.
     */
    public LongUnaryOperator compose(LongUnaryOperator longUnaryOperator) {
        return LongUnaryOperator$_CC.$default$compose(this, longUnaryOperator);
    }
}
