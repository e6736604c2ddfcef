/*
 * Looks up a what's-new row's icon, title and message views and assigns them to its view holder,
 * then clears them on unbind. Construction must come first, and unbind sets target to null, so a
 * second unbind call throws.
 */
package vet.inpulse.inmonitor.whatsnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vet.inpulse.inmonitor.R;

// Found by ButterKnife through the view holder's class name.
public final class WhatsNewController$WhatsNewViewHolder_ViewBinding implements Unbinder {
    private WhatsNewController.WhatsNewViewHolder target;

    public WhatsNewController$WhatsNewViewHolder_ViewBinding(WhatsNewController.WhatsNewViewHolder target, View view) {
        this.target = target;
        // Each lookup throws if the row layout lacks the ID or the view there has another type.
        target.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        target.message = Utils.findRequiredViewAsType(view, R.id.message, "field 'message'", TextView.class);
    }

    @Override
    public void unbind() {
        WhatsNewController.WhatsNewViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.icon = null;
        target.title = null;
        target.message = null;
    }
}
