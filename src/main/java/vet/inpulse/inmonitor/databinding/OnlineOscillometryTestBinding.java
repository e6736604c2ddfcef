/*
 * Gives callers the oscillometry view and the reset button of the online_oscillometry_test layout,
 * plus two ways to inflate it. Both inflate overloads end in inflateInternal with no parent and no
 * attach. The caller must therefore add the returned binding's root to a hierarchy itself.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vet.inpulse.android.customviews.OnlineOscillometryView;
import vet.inpulse.inmonitor.R;

/**
 * Binding for layout online_oscillometry_test: the views with ids that its users reach.
 */
public abstract class OnlineOscillometryTestBinding extends ViewDataBinding {
  @NonNull
  public final OnlineOscillometryView oscillometryView;

  @NonNull
  public final Button reset;

  protected OnlineOscillometryTestBinding(Object _bindingComponent, View _root, int _localFieldCount, OnlineOscillometryView oscillometryView, Button reset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.oscillometryView = oscillometryView;
    this.reset = reset;
  }

  @NonNull
  public static OnlineOscillometryTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnlineOscillometryTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout params on the layout's root are not resolved against any
    // container until the caller attaches the root.
    return ViewDataBinding.<OnlineOscillometryTestBinding>inflateInternal(inflater, R.layout.online_oscillometry_test, null, false, component);
  }
}
