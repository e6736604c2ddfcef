/*
 * A stateless Guava Function: apply casts its argument to Map.Entry and passes it to
 * MutableTypeToInstanceMap.UnmodifiableEntry's static b, returning that result.
 */
package com.google.common.reflect;

import com.google.common.base.Function;

import j$.util.function.Function$_CC;

import java.util.Map;

public final class b_2 implements Function {
    public b_2() {
    }

    @Override // com.google.common.base.Function
    public final java.lang.Object apply(java.lang.Object obj) {
        // Anything that is not a Map.Entry throws ClassCastException here; the class has no
        // fields, so all instances behave the same.
        return MutableTypeToInstanceMap.UnmodifiableEntry.b((Map.Entry) obj);
    }

    @Override // java.util.function.Function
    public java.util.function.Function andThen(java.util.function.Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    public java.util.function.Function compose(java.util.function.Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
