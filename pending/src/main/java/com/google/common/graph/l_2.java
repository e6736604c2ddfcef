/*
 * A Guava Function bound to one Graphs$TransposedGraph$1 instance; apply casts its argument to
 * EndpointPair and passes it, with that instance, to the static b.
 */
package com.google.common.graph;

import com.google.common.base.Function;

import j$.util.function.Function$_CC;

public final class l_2 implements Function {
    public final Graphs$TransposedGraph$1 a;

    public l_2(Graphs$TransposedGraph$1 outer) {
        this.a = outer;
    }

    @Override // com.google.common.base.Function
    public final java.lang.Object apply(java.lang.Object obj) {
        // The cast runs first, so an argument that is not an EndpointPair fails with
        // ClassCastException before b is reached; a null argument passes the cast.
        return Graphs$TransposedGraph$1.b(this.a, (EndpointPair) obj);
    }

    @Override // java.util.function.Function
    public java.util.function.Function andThen(java.util.function.Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    public java.util.function.Function compose(java.util.function.Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
