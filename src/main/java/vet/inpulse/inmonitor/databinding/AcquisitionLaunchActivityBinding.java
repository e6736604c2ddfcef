/*
 * Typed view holder for the acquisition_launch_activity layout, exposing its single button. The
 * static inflate and bind factories route through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id. Overloads that take no component supply
 * DataBindingUtil.getDefaultComponent before delegating.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import vet.inpulse.inmonitor.R;

public abstract class AcquisitionLaunchActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button startAcquisition;

  /**
   * The concrete subclass finds and casts the button before it reaches here; this constructor only
   * stores it.
   */
  protected AcquisitionLaunchActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button startAcquisition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startAcquisition = startAcquisition;
  }

  @NonNull
  public static AcquisitionLaunchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AcquisitionLaunchActivityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the view is returned unattached, and root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcquisitionLaunchActivityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AcquisitionLaunchActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.acquisition_launch_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AcquisitionLaunchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false.
    return (AcquisitionLaunchActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.acquisition_launch_activity, null, false, component);
  }

  public static AcquisitionLaunchActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcquisitionLaunchActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view instead of inflating one, looking up the concrete binding by this
    // layout id.
    return (AcquisitionLaunchActivityBinding)ViewDataBinding.bind(component, view, R.layout.acquisition_launch_activity);
  }
}
