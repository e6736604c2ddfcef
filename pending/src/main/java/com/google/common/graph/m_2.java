/*
 * A Guava Function that captures one Network; apply passes that network and its argument to
 * ImmutableNetwork's static c and returns the result.
 */
package com.google.common.graph;

import com.google.common.base.Function;

import j$.util.function.Function$_CC;

public final class m_2 implements Function {
    /**
     * Every apply call on this instance uses this same network.
     */
    public final Network a;

    public m_2(Network network) {
        this.a = network;
    }

    @Override // com.google.common.base.Function
    public final java.lang.Object apply(java.lang.Object obj) {
        return ImmutableNetwork.c(this.a, obj);
    }

    @Override // java.util.function.Function
    public java.util.function.Function andThen(java.util.function.Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    public java.util.function.Function compose(java.util.function.Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
