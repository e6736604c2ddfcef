/*
 * Holds the text and click handler for one establishment row in an Epoxy list and pushes them into
 * the establishment_item data-binding layout. Callers chain the setters and id(...) calls and then
 * add the model to an EpoxyController with addTo. Each setter calls onMutation before it writes,
 * and handlePreBind and handlePostBind check again that nothing changed after the model was added.
 * At bind time setDataBindingVariables writes every field into the binding, or, when given the
 * model this view showed before, only the fields that differ. equals and hashCode compare the
 * fields the same way the partial bind does.
 */
package vet.inpulse.inmonitor;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

/**
 * GeneratedModel supplies the handlePreBind and handlePostBind hooks around each bind, and the
 * builder interface lets callers type the chained calls against that interface.
 */
public class EstablishmentItemBindingModel_ extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, EstablishmentItemBindingModelBuilder {
  private OnModelVisibilityChangedListener onModelVisibilityChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelBoundListener onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Each of the three bound fields may be null; a null is written to the binding as is and matches
   * only another null in equals and in the partial bind.
   */
  private CharSequence establishmentName;

  private CharSequence phone;

  private View.OnClickListener clickListener;

  /**
   * Runs before binding and passes the adapter position to the superclass check, which reports a
   * setter that ran after addTo.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder eventHandlerContext,
      final DataBindingEpoxyModel.DataBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The same check after binding, which catches a setter called during the bind itself.
   */
  @Override
  public void handlePostBind(final DataBindingEpoxyModel.DataBindingHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Used as the row layout unless layout(int) sets another resource.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.establishment_item;
  }

  /**
   * super.addTo registers the model, and addWithDebugValidation then lets later changes be
   * detected by onMutation and the bind checks.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * onMutation runs before the write, so a change to a model that is already in a controller gets
   * reported.
   */
  public EstablishmentItemBindingModel_ establishmentName(
      CharSequence establishmentName) {
    onMutation();
    this.establishmentName = establishmentName;
    return this;
  }

  public CharSequence establishmentName() {
    return establishmentName;
  }

  public EstablishmentItemBindingModel_ phone(CharSequence phone) {
    onMutation();
    this.phone = phone;
    return this;
  }

  public CharSequence phone() {
    return phone;
  }

  /**
   * Stores the listener as given; unlike the OnModelClickListener overload, it does not wrap it.
   */
  public EstablishmentItemBindingModel_ clickListener(
      View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  /**
   * A null argument clears the listener. Any other value is wrapped in WrappedEpoxyModelClickListener, so clickListener()
   * then returns the wrapper, not the object passed in.
   */
  public EstablishmentItemBindingModel_ clickListener(
      OnModelClickListener clickListener) {
    onMutation();
    if (clickListener == null) {
      this.clickListener = (View.OnClickListener) null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener(clickListener);
    }
    return this;
  }

  /**
   * Each id overload delegates to the superclass and returns this, so a chain keeps the concrete
   * type and can go on to the setters.
   */
  @Override
  public EstablishmentItemBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EstablishmentItemBindingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EstablishmentItemBindingModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EstablishmentItemBindingModel_ id(CharSequence key1, long id1) {
    super.id(key1, id1);
    return this;
  }

  @Override
  public EstablishmentItemBindingModel_ id(CharSequence key,
      CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EstablishmentItemBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EstablishmentItemBindingModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EstablishmentItemBindingModel_ onBind(
      OnModelBoundListener listener) {
    onMutation();
    return this;
  }

  @Override
  public EstablishmentItemBindingModel_ onUnbind(
      OnModelUnboundListener listener) {
    onMutation();
    return this;
  }

  @Override
  public EstablishmentItemBindingModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener listener) {
    onMutation();
    return this;
  }

  @Override
  public EstablishmentItemBindingModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener listener) {
    onMutation();
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DataBindingEpoxyModel.DataBindingHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DataBindingEpoxyModel.DataBindingHolder object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public EstablishmentItemBindingModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Only delegates; the fields stay set after unbinding.
   */
  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    super.unbind(object);
  }

  @Override
  public EstablishmentItemBindingModel_ show() {
    super.show();
    return this;
  }

  @Override
  public EstablishmentItemBindingModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EstablishmentItemBindingModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Clears the three bound fields before super.reset(), so a reset model binds nulls until its
   * setters run again.
   */
  @Override
  public EstablishmentItemBindingModel_ reset() {
    this.establishmentName = null;
    this.phone = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

  /**
   * Full bind. ViewDataBinding.setVariable returns false when the layout declares no variable with
   * the given id, and that becomes an IllegalStateException naming the field, so a layout without
   * the variable fails on the first bind.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    if (!binding.setVariable(5, establishmentName)) {
      throw new IllegalStateException("The attribute establishmentName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(8, phone)) {
      throw new IllegalStateException("The attribute phone was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(2, clickListener)) {
      throw new IllegalStateException("The attribute clickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  /**
   * Partial bind against the model this view showed before. A model of another class falls back to
   * the full bind. Otherwise each text is rewritten only when a null-safe equals finds a
   * difference: phone null before and null now is skipped, while "A" before and "B" now is
   * written.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding,
      EpoxyModel previousModel) {
    if (!(previousModel instanceof EstablishmentItemBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    EstablishmentItemBindingModel_ that = (EstablishmentItemBindingModel_) previousModel;
    if ((establishmentName != null ? !establishmentName.equals(that.establishmentName) : that.establishmentName != null)) {
      binding.setVariable(5, establishmentName);
    }
    if ((phone != null ? !phone.equals(that.phone) : that.phone != null)) {
      binding.setVariable(8, phone);
    }
    // The listener is compared only by whether it is null. Going from null to a listener, or back,
    // rewrites it, but swapping one non-null listener for another makes no call and leaves the
    // binding's listener as it was.
    if ((clickListener == null) != (that.clickListener == null)) {
      binding.setVariable(2, clickListener);
    }
  }

  /**
   * Lists this model's three fields, then appends the superclass string.
   */
  @Override
  public String toString() {
    return "EstablishmentItemBindingModel_{"
        + "establishmentName=" + establishmentName
        + ", phone=" + phone
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }

  /**
   * Equal means the same class, equal superclass state, null-safe equal texts and the same
   * listener nullness, so two models that differ only in which non-null listener they hold are
   * equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof EstablishmentItemBindingModel_)) return false;
    if (!super.equals(o)) return false;
    EstablishmentItemBindingModel_ that = (EstablishmentItemBindingModel_) o;
    if ((establishmentName != null ? !establishmentName.equals(that.establishmentName) : that.establishmentName != null)) {
      return false;
    }
    if ((phone != null ? !phone.equals(that.phone) : that.phone != null)) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Starts from the superclass hash times a fixed multiplier, folds in each text hash with a
   * factor of 31, and adds 1 only when a listener is set, which matches equals. For example,
   * superclass hash 1 with both texts null and a listener set gives 31*31*28629151 + 1, computed
   * in int, so it wraps on overflow.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode() * 28629151;
    result = 31 * (result + (establishmentName != null ? establishmentName.hashCode() : 0));
    result = 31 * (result + (phone != null ? phone.hashCode() : 0));
    result = result + (clickListener != null ? 1 : 0);
    return result;
  }
}
