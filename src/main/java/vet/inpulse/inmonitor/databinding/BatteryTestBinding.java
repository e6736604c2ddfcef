/*
 * Holds typed references to the five views of the battery_test layout (three buttons, an image and
 * a text view) and offers static ways to obtain them. The inflate overloads create the layout
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated
 * from it. Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to
 * the ones that take one.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vet.inpulse.inmonitor.R;

public abstract class BatteryTestBinding extends ViewDataBinding {
  @NonNull
  public final Button active;

  @NonNull
  public final ImageView batteryTest;

  @NonNull
  public final TextView currentLevel;

  @NonNull
  public final Button minus;

  @NonNull
  public final Button plus;

  /**
   * The fields are final and are set once here from the views the subclass found; _localFieldCount
   * goes to ViewDataBinding unchanged.
   */
  protected BatteryTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button active, ImageView batteryTest, TextView currentLevel, Button minus, Button plus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.active = active;
    this.batteryTest = batteryTest;
    this.currentLevel = currentLevel;
    this.minus = minus;
    this.plus = plus;
  }

  @NonNull
  public static BatteryTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BatteryTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BatteryTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BatteryTestBinding>inflateInternal(inflater, R.layout.battery_test, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BatteryTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached to any view group.
    return ViewDataBinding.<BatteryTestBinding>inflateInternal(inflater, R.layout.battery_test, null, false, component);
  }

  public static BatteryTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BatteryTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id R.layout.battery_test selects the binding, and the result is cast to this
    // type; the view is expected to come from that layout.
    return (BatteryTestBinding)bind(component, view, R.layout.battery_test);
  }
}
