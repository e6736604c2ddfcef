/*
 * Joins CallbackSink and Resolvable, adds a delegate getter and redeclares the shared resolve
 * method.
 */
package app.ui.core;

import app.ui.node.Resolvable;

public interface DelegatingNode extends CallbackSink, Resolvable {
    Delegate getDelegate();

    @Override
    Object resolve(ResolveContext ctx);
}
