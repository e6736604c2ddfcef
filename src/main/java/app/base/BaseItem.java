package app.base;

/**
 * Root type of the app's listed items.
 */
public interface BaseItem {
}
