/*
 * Declares one callback that turns a resolve context into a result object.
 */
package app.ui.core;

public interface CallbackSink {
    Object resolve(ResolveContext ctx);
}
