package app.ui.node;

import app.ui.core.ResolveContext;

/**
 * Something that yields a value for a context.
 */
public interface Resolvable {
    Object resolve(ResolveContext ctx);
}
