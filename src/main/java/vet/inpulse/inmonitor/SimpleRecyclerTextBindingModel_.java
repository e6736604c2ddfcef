/*
 * Holds a text value and a click listener for one list row and pushes them into a data-binding
 * layout through setVariable. Each setter calls onMutation before changing a field and returns
 * this for chaining. addTo registers the model with the controller and then starts debug
 * validation, and handlePreBind and handlePostBind fail if the state changed after that. On a
 * rebind, the two-argument setDataBindingVariables compares against the previous model and sets
 * only the variables that differ, while equals and hashCode use the same fields, judging the click
 * listener only by whether it is set.
 */
package vet.inpulse.inmonitor;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

public class SimpleRecyclerTextBindingModel_ extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, SimpleRecyclerTextBindingModelBuilder {
  /**
   * May be null; it is handed to the binding unchanged, with no default text.
   */
  private CharSequence text;

  /**
   * Holds either a listener set directly or a wrapper around a model click listener; only whether
   * it is null affects equality, hashing and partial rebinding.
   */
  private View.OnClickListener clickListener;

  private OnModelBoundListener onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener onModelVisibilityChangedListener_epoxyGeneratedModel;

  public SimpleRecyclerTextBindingModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo, so the state that the later bind checks compare against is the state
    // at the time the model was added.
    addWithDebugValidation(controller);
  }

  @Override
  protected int getDefaultLayout() {
    // Used when no other layout resource has been set through layout().
    return R.layout.simple_recycler_text;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // setVariable returns false when the layout declares no variable with this id, so a layout
    // missing the text variable fails loudly at the first full bind instead of showing an empty
    // row.
    if (!binding.setVariable(13, text)) {
      throw new IllegalStateException("The attribute text was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    // Same check for the click listener variable; the text check above runs first, so its error is
    // reported first when both variables are missing.
    if (!binding.setVariable(2, clickListener)) {
      throw new IllegalStateException("The attribute clickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  public SimpleRecyclerTextBindingModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SimpleRecyclerTextBindingModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SimpleRecyclerTextBindingModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SimpleRecyclerTextBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SimpleRecyclerTextBindingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SimpleRecyclerTextBindingModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public SimpleRecyclerTextBindingModel_ id(CharSequence id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SimpleRecyclerTextBindingModel_ id(CharSequence id, CharSequence... id2) {
    super.id(id, id2);
    return this;
  }

  @Override
  public SimpleRecyclerTextBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SimpleRecyclerTextBindingModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  public SimpleRecyclerTextBindingModel_ text(CharSequence text) {
    // onMutation runs before the field is written, so a change made after the model was added is
    // caught before it can take effect.
    onMutation();
    this.text = text;
    return this;
  }

  public CharSequence text() {
    return text;
  }

  public SimpleRecyclerTextBindingModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  public SimpleRecyclerTextBindingModel_ clickListener(
      OnModelClickListener clickListener) {
    onMutation();
    // Null clears any listener. Otherwise the model-aware listener is wrapped so it fits the same
    // field as a plain view listener, which means this overload and the plain one overwrite each
    // other.
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener(clickListener);
    }
    return this;
  }

  @Override
  public SimpleRecyclerTextBindingModel_ onBind(
      OnModelBoundListener listener) {
    onMutation();
    return this;
  }

  @Override
  public SimpleRecyclerTextBindingModel_ onUnbind(
      OnModelUnboundListener listener) {
    onMutation();
    return this;
  }

  @Override
  public SimpleRecyclerTextBindingModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener listener) {
    onMutation();
    return this;
  }

  @Override
  public SimpleRecyclerTextBindingModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener listener) {
    onMutation();
    return this;
  }

  @Override
  public SimpleRecyclerTextBindingModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder controller, final DataBindingEpoxyModel.DataBindingHolder holder,
      final int position) {
    // Runs before binding and fails if any setter was called after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final DataBindingEpoxyModel.DataBindingHolder holder, final int position) {
    // Runs after binding, so a setter called from inside the bind itself is also caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding,
      EpoxyModel previousModel) {
    // With no previous model of this class there is nothing to compare against, so every variable
    // goes through the full path, which also throws if the layout lacks one.
    if (!(previousModel instanceof SimpleRecyclerTextBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    SimpleRecyclerTextBindingModel_ that = (SimpleRecyclerTextBindingModel_) previousModel;
    // Example: a previous text of null and a new text of "A" differ in nullness, so text is set
    // again; two equal non-null texts skip the call. Unlike the full path, the setVariable result
    // is not checked here.
    if ((text == null) != (that.text == null) || (text != null && !text.equals(that.text))) {
      binding.setVariable(13, this.text);
    }
    // Only a change between null and non-null is rebound, in line with equals and hashCode, which
    // also look only at whether a listener is set.
    if ((clickListener == null) != (that.clickListener == null)) {
      binding.setVariable(2, this.clickListener);
    }
  }

  @Override
  public SimpleRecyclerTextBindingModel_ reset() {
    // Clears this class's fields first, then lets the base class reset its own state.
    this.text = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DataBindingEpoxyModel.DataBindingHolder object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DataBindingEpoxyModel.DataBindingHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    super.unbind(holder);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SimpleRecyclerTextBindingModel_)) {
      return false;
    }
    // Base class state has to match too, not only the fields compared below.
    if (!super.equals(o)) {
      return false;
    }
    SimpleRecyclerTextBindingModel_ that = (SimpleRecyclerTextBindingModel_) o;
    // Null-safe comparison: two null texts are equal, while null and non-null are not.
    if (text != null ? !text.equals(that.text) : that.text != null) {
      return false;
    }
    // True when exactly one side has a listener, so two models holding different non-null
    // listeners still count as equal.
    if (!(clickListener == null) != !(that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // 28629151 is 31^5
    int result = super.hashCode() * 28629151;
    // Text is added to the scaled base hash, then the listener adds 1 if set, after one more
    // multiply by 31. Example with a base hash of 0, null text and a listener: 0, then 31 * 0 + 1
    // = 1.
    result = result + (text != null ? text.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // This model's fields come first, followed by the base class's own string.
    return "SimpleRecyclerTextBindingModel_{" +
        "text=" + text +
        ", clickListener=" + clickListener +
        "}" + super.toString();
  }
}
