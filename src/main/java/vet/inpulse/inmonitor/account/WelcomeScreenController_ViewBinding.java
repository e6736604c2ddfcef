/*
 * Copies four views from a source view hierarchy into fields of a WelcomeScreenController, and
 * later clears those fields again. The constructor looks up each view by its resource id and casts
 * it. unbind then nulls the fields so the controller stops holding the views, and it can succeed
 * only once per binding.
 */
package vet.inpulse.inmonitor.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

import vet.inpulse.inmonitor.R;

public final class WelcomeScreenController_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private WelcomeScreenController target;

  @UiThread
  public WelcomeScreenController_ViewBinding(WelcomeScreenController target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id or the view has another type; the
    // quoted text names the field in that error.
    target.emailLayout = (TextInputLayout) Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
    target.email = (EditText) Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.verifyEmailBtn = (Button) Utils.findRequiredViewAsType(source, R.id.verify_email, "field 'verifyEmailBtn'", Button.class);
    target.startMonitoring = (Button) Utils.findRequiredViewAsType(source, R.id.start_monitoring, "field 'startMonitoring'", Button.class);
  }

  @Override
  public void unbind() {
    WelcomeScreenController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailLayout = null;
    target.email = null;
    target.verifyEmailBtn = null;
    target.startMonitoring = null;
  }
}
