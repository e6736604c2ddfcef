/*
 * A Guava Function bound to one AbstractNetwork$1$1 instance; apply sends that instance and its
 * argument to the static b and returns the result unchanged.
 */
package com.google.common.graph;

import com.google.common.base.Function;

import j$.util.function.Function$_CC;

public final class e_2 implements Function {
    public final AbstractNetwork$1$1 a;

    /**
     * The outer instance is captured here and never reassigned, so the function stays tied to it.
     */
    public e_2(AbstractNetwork$1$1 outer) {
        this.a = outer;
    }

    @Override // com.google.common.base.Function
    public final java.lang.Object apply(java.lang.Object obj) {
        return AbstractNetwork$1$1.b(this.a, obj);
    }

    @Override // java.util.function.Function
    public java.util.function.Function andThen(java.util.function.Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    public java.util.function.Function compose(java.util.function.Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
