/*
 * Binds the test activity's text view and oscillometry graph into its fields and sets them to null
 * on unbind. The one-argument constructor searches the window's decor view, so it must run after
 * setContentView. Both lookups are required and throw if an id is missing or has the wrong type,
 * and a second unbind throws.
 */
package vet.inpulse.inmonitor.service;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import vet.inpulse.android.customviews.OscillometryView;
import vet.inpulse.inmonitor.R;

public class ServiceTestActivity_ViewBinding implements Unbinder {
  private ServiceTestActivity target;

  public ServiceTestActivity_ViewBinding(ServiceTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceTestActivity_ViewBinding(ServiceTestActivity target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.graph = Utils.findRequiredViewAsType(source, R.id.graph_view, "field 'graph'", OscillometryView.class);
  }

  @Override
  public void unbind() {
    ServiceTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.graph = null;
  }
}
