package app.ui.core;

/**
 * The object a delegating node hands its work to.
 */
public interface Delegate {
}
