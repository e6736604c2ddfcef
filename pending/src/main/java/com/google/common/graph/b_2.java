/*
 * A Guava Function bound to one AbstractBaseGraph$2 instance; apply hands that instance and its
 * argument to the static c and returns whatever c gives back.
 */
package com.google.common.graph;

import com.google.common.base.Function;

import j$.util.function.Function$_CC;

public final class b_2 implements Function {
    public final AbstractBaseGraph$2 a;

    public b_2(AbstractBaseGraph$2 outer) {
        this.a = outer;
    }

    @Override // com.google.common.base.Function
    public final java.lang.Object apply(java.lang.Object obj) {
        return AbstractBaseGraph$2.c(this.a, obj);
    }

    @Override // java.util.function.Function
    public java.util.function.Function andThen(java.util.function.Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    /**
     * Runs the given function first, then feeds its output into apply.
     */
    public java.util.function.Function compose(java.util.function.Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
