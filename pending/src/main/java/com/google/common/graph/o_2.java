/*
 * A Guava Function that captures a Network and one fixed object; apply passes both, plus its own
 * argument, to ImmutableNetwork's static a.
 */
package com.google.common.graph;

import com.google.common.base.Function;

import j$.util.function.Function$_CC;

public final class o_2 implements Function {
    public final Network a;
    /**
     * Stays constant across calls, so only the third argument to a varies from one apply to the
     * next.
     */
    public final Object b;

    public o_2(Network network, Object obj) {
        this.a = network;
        this.b = obj;
    }

    @Override // com.google.common.base.Function
    public final java.lang.Object apply(java.lang.Object obj) {
        return ImmutableNetwork.a(this.a, this.b, obj);
    }

    @Override // java.util.function.Function
    public java.util.function.Function andThen(java.util.function.Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    public java.util.function.Function compose(java.util.function.Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
