/*
 * Declares a Compose modifier element that can be given a CallbackSink to hold.
 */
package app.ui.core;

public interface NodeListenerHost extends androidx.compose.ui.Modifier.Element {
    void setCallback(CallbackSink callbackSink);
}
