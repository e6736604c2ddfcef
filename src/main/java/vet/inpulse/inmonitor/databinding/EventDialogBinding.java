/*
 * Gives typed access to the event dialog's nested content binding and inflates layout event_dialog
 * with no parent and without attaching it.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vet.inpulse.inmonitor.R;

/**
 * Binding for layout event_dialog: the views with ids that its users reach.
 */
public abstract class EventDialogBinding extends ViewDataBinding {
  @NonNull
  public final EventDialogContentBinding eventDialogContent;

  protected EventDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, EventDialogContentBinding eventDialogContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventDialogContent = eventDialogContent;
  }

  @NonNull
  public static EventDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent that DataBindingUtil holds.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the returned root is detached, so the caller
    // places it itself.
    return ViewDataBinding.<EventDialogBinding>inflateInternal(inflater, R.layout.event_dialog, null, false, component);
  }
}
