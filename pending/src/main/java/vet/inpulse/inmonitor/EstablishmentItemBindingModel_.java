package vet.inpulse.inmonitor;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.i0_2;
import com.airbnb.epoxy.i_2;
import com.airbnb.epoxy.k0_2;
import com.airbnb.epoxy.l0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.n0_2;
import com.airbnb.epoxy.n_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.s_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.w_2;

/**
 * Epoxy data-binding model for one establishment row in R.layout.establishment_item. Equality and
 * diffing use the name and phone text, but only whether a click listener is set. Two models that
 * differ only by which non-null listener they hold count as equal.
 */
public class EstablishmentItemBindingModel_ extends i_2
    implements w_2<i_2.a_2>, EstablishmentItemBindingModelBuilder {
  private m0_2 onModelVisibilityChangedListener_epoxyGeneratedModel;

  private n0_2 onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private i0_2 onModelBoundListener_epoxyGeneratedModel;

  private l0_2 onModelUnboundListener_epoxyGeneratedModel;

  private CharSequence establishmentName;

  private CharSequence phone;

  private View.OnClickListener clickListener;

  @Override
  public void handlePreBind(final v_2 eventHandlerContext,
      final i_2.a_2 object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final i_2.a_2 object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.establishment_item;
  }

  @Override
  public void addTo(n_2 controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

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
   * A null argument clears the listener. Any other value is wrapped in s0_2, so clickListener()
   * then returns the wrapper, not the object passed in.
   */
  public EstablishmentItemBindingModel_ clickListener(
      k0_2 clickListener) {
    onMutation();
    if (clickListener == null) {
      this.clickListener = (View.OnClickListener) null;
    } else {
      this.clickListener = new s0_2(clickListener);
    }
    return this;
  }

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
      i0_2 listener) {
    onMutation();
    return this;
  }

  @Override
  public EstablishmentItemBindingModel_ onUnbind(
      l0_2 listener) {
    onMutation();
    return this;
  }

  @Override
  public EstablishmentItemBindingModel_ onVisibilityStateChanged(
      n0_2 listener) {
    onMutation();
    return this;
  }

  @Override
  public EstablishmentItemBindingModel_ onVisibilityChanged(
      m0_2 listener) {
    onMutation();
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, i_2.a_2 object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, i_2.a_2 object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public EstablishmentItemBindingModel_ spanSizeOverride(s_2.c_2 spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(i_2.a_2 object) {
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

  @Override
  public EstablishmentItemBindingModel_ reset() {
    this.establishmentName = null;
    this.phone = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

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

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding,
      s_2 previousModel) {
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
    // Pushed only when the listener goes from null to non-null or back. Replacing one non-null
    // listener with another is not pushed here.
    if ((clickListener == null) != (that.clickListener == null)) {
      binding.setVariable(2, clickListener);
    }
  }

  @Override
  public String toString() {
    return "EstablishmentItemBindingModel_{"
        + "establishmentName=" + establishmentName
        + ", phone=" + phone
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }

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

  @Override
  public int hashCode() {
    // Example with base hash h, both texts null and a listener set: 31 * (31 * (h * 28629151)) +
    // 1, with int overflow wrapping silently. The listener adds only 1 or 0, in step with
    // equals().
    int result = super.hashCode() * 28629151;
    result = 31 * (result + (establishmentName != null ? establishmentName.hashCode() : 0));
    result = 31 * (result + (phone != null ? phone.hashCode() : 0));
    result = result + (clickListener != null ? 1 : 0);
    return result;
  }
}
