/*
 * A stateless Predicate on Long values that passes each test to AtomicLongMap's static a; and, or
 * and negate build the usual composed predicates.
 */
package com.google.common.util.concurrent;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class y_2 implements Predicate {
    /**
     * The combined predicate short-circuits: the given predicate is not consulted when this test
     * returns false.
     */
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    public y_2() {
    }

    @Override // java.util.function.Predicate
    public final boolean test(java.lang.Object obj) {
        return AtomicLongMap.a((Long) obj);
    }
}
