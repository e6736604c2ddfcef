/*
 * Typed view holder for the activity_nibp_history_test layout, exposing its NibpHistoryChart as a
 * final field. Static inflate and bind factories create the concrete subclass through
 * ViewDataBinding using this layout's id. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import vet.inpulse.android.customviews.NibpHistoryChart;
import vet.inpulse.inmonitor.R;

public abstract class ActivityNibpHistoryTestBinding extends ViewDataBinding {
  @NonNull
  public final NibpHistoryChart nibpHistory;

  /**
   * The subclass finds and casts the chart before it reaches here; this constructor only stores
   * it.
   */
  protected ActivityNibpHistoryTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NibpHistoryChart nibpHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nibpHistory = nibpHistory;
  }

  @NonNull
  public static ActivityNibpHistoryTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNibpHistoryTestBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNibpHistoryTestBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated in favour of the overloads that use the default component; with attachToRoot true
    // the new view is added to root.
    return (ActivityNibpHistoryTestBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_nibp_history_test, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityNibpHistoryTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityNibpHistoryTestBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_nibp_history_test, null, false, component);
  }

  public static ActivityNibpHistoryTestBinding bind(@NonNull View view) {
    // Wraps a view inflated elsewhere from this layout, without inflating it again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNibpHistoryTestBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityNibpHistoryTestBinding)ViewDataBinding.bind(component, view, R.layout.activity_nibp_history_test);
  }
}
