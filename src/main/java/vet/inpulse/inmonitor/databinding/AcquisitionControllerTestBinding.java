/*
 * Typed view holder for the acquisition_controller_test layout, exposing its three text views and
 * four buttons as final fields. Static factories either inflate that layout or wrap a view already
 * inflated from it. Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this layout's id; those calls build the concrete subclass, which passes the found views to
 * the protected constructor. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import vet.inpulse.inmonitor.R;

public abstract class AcquisitionControllerTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView acquisitionStatus;

  @NonNull
  public final Button connect;

  @NonNull
  public final TextView connectionStatus;

  @NonNull
  public final TextView device;

  @NonNull
  public final Button disconnect;

  @NonNull
  public final Button locate;

  @NonNull
  public final Button startAcquiring;

  /**
   * Views arrive in alphabetical order of field name; _localFieldCount is the number of observable
   * fields the subclass watches, and the Impl passes zero.
   */
  protected AcquisitionControllerTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView acquisitionStatus, Button connect, TextView connectionStatus, TextView device,
      Button disconnect, Button locate, Button startAcquiring) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acquisitionStatus = acquisitionStatus;
    this.connect = connect;
    this.connectionStatus = connectionStatus;
    this.device = device;
    this.disconnect = disconnect;
    this.locate = locate;
    this.startAcquiring = startAcquiring;
  }

  @NonNull
  public static AcquisitionControllerTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AcquisitionControllerTestBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcquisitionControllerTestBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return (AcquisitionControllerTestBinding)ViewDataBinding.inflateInternal(inflater, R.layout.acquisition_controller_test, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AcquisitionControllerTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AcquisitionControllerTestBinding)ViewDataBinding.inflateInternal(inflater, R.layout.acquisition_controller_test, null, false, component);
  }

  public static AcquisitionControllerTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcquisitionControllerTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (AcquisitionControllerTestBinding)ViewDataBinding.bind(component, view, R.layout.acquisition_controller_test);
  }
}
