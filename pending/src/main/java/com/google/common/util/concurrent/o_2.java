/*
 * A DoubleBinaryOperator that returns the sum of its two operands; for example, 1.5 and 2.25 give
 * 3.75.
 */
package com.google.common.util.concurrent;

import java.util.function.DoubleBinaryOperator;

public final class o_2 implements DoubleBinaryOperator {
    public o_2() {
    }

    @Override // java.util.function.DoubleBinaryOperator
    public final double applyAsDouble(double d, double d2) {
        return d + d2;
    }
}
