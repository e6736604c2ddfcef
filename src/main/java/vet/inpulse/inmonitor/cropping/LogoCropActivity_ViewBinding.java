/*
 * Binds the toolbar, two buttons and the cropped image view of a LogoCropActivity by resource id,
 * and clears those fields on unbind. The one-argument constructor searches the activity's whole
 * window, so the activity's content view must already be set when it runs.
 */
package vet.inpulse.inmonitor.cropping;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import vet.inpulse.inmonitor.R;

public final class LogoCropActivity_ViewBinding implements Unbinder {
  private LogoCropActivity target;

  @UiThread
  public LogoCropActivity_ViewBinding(LogoCropActivity target) {
    // getDecorView is the window's top-level view, so ids anywhere in the activity layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoCropActivity_ViewBinding(LogoCropActivity target, View source) {
    this.target = target;

    target.toolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pickOther = (Button) Utils.findRequiredViewAsType(source, R.id.pick_other, "field 'pickOther'", Button.class);
    target.confirmButton = (Button) Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirmButton'", Button.class);
    target.croppedImageView = (ImageView) Utils.findRequiredViewAsType(source, R.id.cropped_image, "field 'croppedImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    LogoCropActivity target = this.target;
    // The binding's reference is nulled before the views, so a second call throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.pickOther = null;
    target.confirmButton = null;
    target.croppedImageView = null;
  }
}
