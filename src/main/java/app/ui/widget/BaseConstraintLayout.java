/*
 * Declares an abstract ConstraintLayout base that also declares nested-scrolling-parent support.
 * Its constructor takes only a context and passes no attribute set.
 */
package app.ui.widget;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.NestedScrollingParent;

public abstract class BaseConstraintLayout extends ConstraintLayout implements NestedScrollingParent {

    public static boolean enabled = false;

    protected BaseConstraintLayout(Context context) {
        super(context, null);
    }
}
