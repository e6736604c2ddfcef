/*
 * Holds a name, an email and a click listener for one list row and writes them into a data-binding
 * layout through setVariable. Each setter calls onMutation before writing and returns this for
 * chaining. addTo registers the model with the controller and starts debug validation, and the
 * pre- and post-bind hooks fail if any field changed after that. On a rebind, the two-argument
 * setDataBindingVariables compares with the previous model and only sets variables whose values
 * differ; equals and hashCode cover the same three fields, with the listener judged only by
 * whether it is set.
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

public class VetItemViewBindingModel_ extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, VetItemViewBindingModelBuilder {
  /**
   * Passed to the layout unchanged; null is allowed and is not replaced with a default.
   */
  private CharSequence vetName;

  /**
   * Same handling as the name: stored as given and compared with equals.
   */
  private CharSequence email;

  /**
   * Holds either a listener set directly or a wrapper around a model click listener; only its
   * nullness counts for equality, hashing and partial rebinding.
   */
  private View.OnClickListener clickListener;

  private OnModelBoundListener onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener onModelVisibilityChangedListener_epoxyGeneratedModel;

  public VetItemViewBindingModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo, so the bind checks compare against the state the model had when it
    // was added.
    addWithDebugValidation(controller);
  }

  @Override
  protected int getDefaultLayout() {
    // Used unless a different resource was set through layout().
    return R.layout.vet_item_view;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // setVariable returns false when the layout declares no variable with this id, so a layout
    // missing any of the three variables fails at the first full bind. The checks run in order, so
    // the name error wins when several are missing.
    if (!binding.setVariable(14, vetName)) {
      throw new IllegalStateException("The attribute vetName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(4, email)) {
      throw new IllegalStateException("The attribute email was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(2, clickListener)) {
      throw new IllegalStateException("The attribute clickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  public VetItemViewBindingModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public VetItemViewBindingModel_ show() {
    super.show();
    return this;
  }

  @Override
  public VetItemViewBindingModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public VetItemViewBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public VetItemViewBindingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public VetItemViewBindingModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public VetItemViewBindingModel_ id(CharSequence id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public VetItemViewBindingModel_ id(CharSequence id, CharSequence... id2) {
    super.id(id, id2);
    return this;
  }

  @Override
  public VetItemViewBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public VetItemViewBindingModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  public VetItemViewBindingModel_ vetName(CharSequence vetName) {
    // onMutation runs before the write, so a change after the model was added is caught before it
    // takes effect.
    onMutation();
    this.vetName = vetName;
    return this;
  }

  public CharSequence vetName() {
    return vetName;
  }

  public VetItemViewBindingModel_ email(CharSequence email) {
    // Same order as the name setter: the check comes before the field is written.
    onMutation();
    this.email = email;
    return this;
  }

  public CharSequence email() {
    return email;
  }

  public VetItemViewBindingModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  public VetItemViewBindingModel_ clickListener(
      OnModelClickListener clickListener) {
    onMutation();
    // Null clears the listener. Otherwise the model-aware listener is wrapped to fit the plain
    // view listener field, so this overload and the plain one replace each other.
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener(clickListener);
    }
    return this;
  }

  @Override
  public VetItemViewBindingModel_ onBind(
      OnModelBoundListener listener) {
    onMutation();
    return this;
  }

  @Override
  public VetItemViewBindingModel_ onUnbind(
      OnModelUnboundListener listener) {
    onMutation();
    return this;
  }

  @Override
  public VetItemViewBindingModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener listener) {
    onMutation();
    return this;
  }

  @Override
  public VetItemViewBindingModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener listener) {
    onMutation();
    return this;
  }

  @Override
  public VetItemViewBindingModel_ spanSizeOverride(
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
    // Runs after binding, so a setter called during the bind itself is also caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding,
      EpoxyModel previousModel) {
    // With no previous model of this class there is nothing to compare against, so all three
    // variables go through the full path, which also throws on a missing layout variable.
    if (!(previousModel instanceof VetItemViewBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    VetItemViewBindingModel_ that = (VetItemViewBindingModel_) previousModel;
    // Example: previous name "Ana", new name "Ana" are equal, so nothing is set; a new name of
    // null differs in nullness and is set. The setVariable results are not checked on this path.
    if ((vetName == null) != (that.vetName == null) || (vetName != null && !vetName.equals(that.vetName))) {
      binding.setVariable(14, this.vetName);
    }
    // Same rule as the name, applied separately, so a row whose email changed but whose name did
    // not sets only the email.
    if ((email == null) != (that.email == null) || (email != null && !email.equals(that.email))) {
      binding.setVariable(4, this.email);
    }
    // Only a change between null and non-null is rebound, matching equals and hashCode, which look
    // only at whether a listener is set.
    if ((clickListener == null) != (that.clickListener == null)) {
      binding.setVariable(2, this.clickListener);
    }
  }

  @Override
  public VetItemViewBindingModel_ reset() {
    // Clears this class's three fields, then lets the base class reset its own state.
    this.vetName = null;
    this.email = null;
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
    if (!(o instanceof VetItemViewBindingModel_)) {
      return false;
    }
    // Base class state must match as well as the fields compared below.
    if (!super.equals(o)) {
      return false;
    }
    VetItemViewBindingModel_ that = (VetItemViewBindingModel_) o;
    // Null-safe comparisons: two nulls are equal, null against a value is not, and otherwise the
    // CharSequence equals decides.
    if (vetName != null ? !vetName.equals(that.vetName) : that.vetName != null) {
      return false;
    }
    if (email != null ? !email.equals(that.email) : that.email != null) {
      return false;
    }
    // True when exactly one side has a listener, so two models with different non-null listeners
    // still compare equal.
    if (!(clickListener == null) != !(that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // 28629151 is 31^5
    int result = super.hashCode() * 28629151;
    // The name hash is added to the scaled base hash, then the email and the listener flag each
    // follow a multiply by 31. Example with a base hash of 0, a null name, a null email and a
    // listener set: 0, then 0, then 31 * 0 + 1 = 1.
    result = result + (vetName != null ? vetName.hashCode() : 0);
    result = 31 * result + (email != null ? email.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the three fields, then appends the base class's own string.
    return "VetItemViewBindingModel_{" +
        "vetName=" + vetName +
        ", email=" + email +
        ", clickListener=" + clickListener +
        "}" + super.toString();
  }
}
