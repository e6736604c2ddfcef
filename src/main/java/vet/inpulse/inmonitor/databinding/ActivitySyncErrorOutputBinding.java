/*
 * Typed view holder for the activity_sync_error_output layout, exposing its error text view and
 * its toolbar. Callers obtain it from the static inflate or bind factories. These pass this
 * layout's id to ViewDataBinding, which creates the matching concrete subclass and fills both
 * fields through the protected constructor. Factories without a component argument use
 * DataBindingUtil.getDefaultComponent.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import vet.inpulse.inmonitor.R;

public abstract class ActivitySyncErrorOutputBinding extends ViewDataBinding {
  @NonNull
  public final TextView syncErrorText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Both views are annotated non-null; the subclass casts them from the views it finds by id.
   */
  protected ActivitySyncErrorOutputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView syncErrorText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.syncErrorText = syncErrorText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySyncErrorOutputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySyncErrorOutputBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySyncErrorOutputBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false only borrows root's layout parameters.
    return (ActivitySyncErrorOutputBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_sync_error_output, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySyncErrorOutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivitySyncErrorOutputBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_sync_error_output, null, false, component);
  }

  public static ActivitySyncErrorOutputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySyncErrorOutputBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view built from this layout instead of inflating a new one.
    return (ActivitySyncErrorOutputBinding)ViewDataBinding.bind(component, view, R.layout.activity_sync_error_output);
  }
}
