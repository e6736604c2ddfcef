package app.ui.core;

/**
 * What a node resolves against.
 */
public interface ResolveContext {
}
