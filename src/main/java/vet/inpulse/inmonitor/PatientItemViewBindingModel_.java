/*
 * Holds the patient, breed, species and owner texts and a click handler for one patient row in an
 * Epoxy list, and pushes them into the patient_item_view data-binding layout. Callers chain the
 * setters from PatientItemViewBindingModelBuilder along with id(...) and then call addTo on an
 * EpoxyController. Every setter calls onMutation before it writes, and the pre-bind and post-bind
 * hooks check the model again around each bind. setDataBindingVariables writes all five values, or
 * only the changed ones when it is given the model this view showed before. equals and hashCode
 * use the same comparisons as that partial bind.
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
 * GeneratedModel provides the hooks that run around each bind, and implementing the builder
 * interface lets callers use its chained setters.
 */
public class PatientItemViewBindingModel_ extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, PatientItemViewBindingModelBuilder {
  private OnModelVisibilityChangedListener onModelVisibilityChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelBoundListener onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener onModelUnboundListener_epoxyGeneratedModel;

  /**
   * The four text fields and the listener may each be null; null is bound as is and matches only
   * another null.
   */
  private CharSequence patientName;

  private CharSequence breedName;

  private CharSequence speciesName;

  private CharSequence ownerName;

  private View.OnClickListener clickListener;

  /**
   * Before binding, the superclass check reports any setter that ran after the model was added,
   * and the message gets the adapter position.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder eventHandlerContext,
      final DataBindingEpoxyModel.DataBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * After binding, the same check catches a setter called while the bind was running.
   */
  @Override
  public void handlePostBind(final DataBindingEpoxyModel.DataBindingHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * The default row layout, which layout(int) can replace.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.patient_item_view;
  }

  /**
   * super.addTo adds the model, and addWithDebugValidation then lets later changes be caught by
   * onMutation and by the bind checks.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Every text setter calls onMutation first, so writing to a model already in a controller is
   * reported, then stores the value and returns this.
   */
  public PatientItemViewBindingModel_ patientName(CharSequence patientName) {
    onMutation();
    this.patientName = patientName;
    return this;
  }

  public CharSequence patientName() {
    return patientName;
  }

  public PatientItemViewBindingModel_ breedName(CharSequence breedName) {
    onMutation();
    this.breedName = breedName;
    return this;
  }

  public CharSequence breedName() {
    return breedName;
  }

  public PatientItemViewBindingModel_ speciesName(CharSequence speciesName) {
    onMutation();
    this.speciesName = speciesName;
    return this;
  }

  public CharSequence speciesName() {
    return speciesName;
  }

  public PatientItemViewBindingModel_ ownerName(CharSequence ownerName) {
    onMutation();
    this.ownerName = ownerName;
    return this;
  }

  public CharSequence ownerName() {
    return ownerName;
  }

  /**
   * Stores the listener unwrapped, whereas the OnModelClickListener overload wraps it; both write
   * this same field, so the later call wins.
   */
  public PatientItemViewBindingModel_ clickListener(View.OnClickListener clickListener) {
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
  public PatientItemViewBindingModel_ clickListener(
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
   * The id overloads only delegate and return this, so the concrete type survives for further
   * chained calls.
   */
  @Override
  public PatientItemViewBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PatientItemViewBindingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PatientItemViewBindingModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PatientItemViewBindingModel_ id(CharSequence key1, long id1) {
    super.id(key1, id1);
    return this;
  }

  @Override
  public PatientItemViewBindingModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PatientItemViewBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  /**
   * Replaces the resource from getDefaultLayout for this model and returns this.
   */
  @Override
  public PatientItemViewBindingModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PatientItemViewBindingModel_ onBind(
      OnModelBoundListener listener) {
    onMutation();
    return this;
  }

  @Override
  public PatientItemViewBindingModel_ onUnbind(
      OnModelUnboundListener listener) {
    onMutation();
    return this;
  }

  @Override
  public PatientItemViewBindingModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener listener) {
    onMutation();
    return this;
  }

  @Override
  public PatientItemViewBindingModel_ onVisibilityChanged(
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
  public PatientItemViewBindingModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Only delegates; the five fields are kept after unbinding.
   */
  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    super.unbind(object);
  }

  @Override
  public PatientItemViewBindingModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PatientItemViewBindingModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PatientItemViewBindingModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Nulls the five bound fields before super.reset(), so a reset model binds nulls until its
   * setters are called again.
   */
  @Override
  public PatientItemViewBindingModel_ reset() {
    this.patientName = null;
    this.breedName = null;
    this.speciesName = null;
    this.ownerName = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

  /**
   * Full bind. setVariable returns false when the layout has no variable with that id, and each
   * such case throws an IllegalStateException naming the field. The layout must therefore declare
   * all five variables, or the first bind fails.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    if (!binding.setVariable(7, patientName)) {
      throw new IllegalStateException("The attribute patientName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(1, breedName)) {
      throw new IllegalStateException("The attribute breedName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(10, speciesName)) {
      throw new IllegalStateException("The attribute speciesName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(6, ownerName)) {
      throw new IllegalStateException("The attribute ownerName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(2, clickListener)) {
      throw new IllegalStateException("The attribute clickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  /**
   * Partial bind. A previous model of a different class gets the full bind. Otherwise each text is
   * written only when a null-safe equals shows a change: ownerName "A" before and "A" now is
   * skipped, while null before and "A" now is written.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding,
      EpoxyModel previousModel) {
    if (!(previousModel instanceof PatientItemViewBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    PatientItemViewBindingModel_ that = (PatientItemViewBindingModel_) previousModel;
    if ((patientName != null ? !patientName.equals(that.patientName) : that.patientName != null)) {
      binding.setVariable(7, patientName);
    }
    if ((breedName != null ? !breedName.equals(that.breedName) : that.breedName != null)) {
      binding.setVariable(1, breedName);
    }
    if ((speciesName != null ? !speciesName.equals(that.speciesName) : that.speciesName != null)) {
      binding.setVariable(10, speciesName);
    }
    if ((ownerName != null ? !ownerName.equals(that.ownerName) : that.ownerName != null)) {
      binding.setVariable(6, ownerName);
    }
    // The listener is rebound only when it goes between null and non-null. Replacing one non-null
    // listener with another makes no call, so the binding keeps the listener it had.
    if ((clickListener == null) != (that.clickListener == null)) {
      binding.setVariable(2, clickListener);
    }
  }

  /**
   * Lists the five fields in declaration order, then appends the superclass string.
   */
  @Override
  public String toString() {
    return "PatientItemViewBindingModel_{"
        + "patientName=" + patientName
        + ", breedName=" + breedName
        + ", speciesName=" + speciesName
        + ", ownerName=" + ownerName
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }

  /**
   * Models are equal when they have the same class, equal superclass state, null-safe equal texts
   * and the same listener nullness. Which non-null listener each holds does not affect the result.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PatientItemViewBindingModel_)) return false;
    if (!super.equals(o)) return false;
    PatientItemViewBindingModel_ that = (PatientItemViewBindingModel_) o;
    if ((patientName != null ? !patientName.equals(that.patientName) : that.patientName != null)) {
      return false;
    }
    if ((breedName != null ? !breedName.equals(that.breedName) : that.breedName != null)) {
      return false;
    }
    if ((speciesName != null ? !speciesName.equals(that.speciesName) : that.speciesName != null)) {
      return false;
    }
    if ((ownerName != null ? !ownerName.equals(that.ownerName) : that.ownerName != null)) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Multiplies the superclass hash by a fixed constant, then folds in the four text hashes, each
   * time adding the hash and multiplying by 31, and adds 1 when a listener is set, in line with
   * equals. For example, superclass hash 0, all texts null and no listener gives 0. All arithmetic
   * is int, so large values wrap.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode() * 28629151;
    result = 31 * (result + (patientName != null ? patientName.hashCode() : 0));
    result = 31 * (result + (breedName != null ? breedName.hashCode() : 0));
    result = 31 * (result + (speciesName != null ? speciesName.hashCode() : 0));
    result = 31 * (result + (ownerName != null ? ownerName.hashCode() : 0));
    result = result + (clickListener != null ? 1 : 0);
    return result;
  }
}
