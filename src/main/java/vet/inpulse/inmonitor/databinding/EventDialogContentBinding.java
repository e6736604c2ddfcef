/*
 * Holds typed references to six views of the event dialog content: the title, the time, the
 * event-type chips, the custom event input with its layout, and the save button. Callers reach
 * them without lookups. The subclass constructor supplies each view once, and the final fields
 * never change afterward.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for layout event_dialog_content: the views with ids that its users reach.
 */
public abstract class EventDialogContentBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText customEventEditText;

  @NonNull
  public final TextInputLayout customEventTextLayout;

  @NonNull
  public final ChipGroup eventTypes;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView timeOfEvent;

  @NonNull
  public final TextView title;

  /**
   * The subclass passes views in this parameter order, which is not their slot order. The two
   * TextView parameters, timeOfEvent and title, could be swapped without any type error, so their
   * order matters.
   */
  protected EventDialogContentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText customEventEditText, TextInputLayout customEventTextLayout, ChipGroup eventTypes, Button save, TextView timeOfEvent, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customEventEditText = customEventEditText;
    this.customEventTextLayout = customEventTextLayout;
    this.eventTypes = eventTypes;
    this.save = save;
    this.timeOfEvent = timeOfEvent;
    this.title = title;
  }
}
