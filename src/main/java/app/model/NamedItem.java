/*
 * Declares a base item that also exposes a name through a getter.
 */
package app.model;

import app.base.BaseItem;

public interface NamedItem extends BaseItem {
    String getName();
}
