/*
 * Holds the data for one row of an anesthetic register list (reference code, patient, breed,
 * owner, start date, a click listener and two int status values) and feeds it to the
 * anesthetic_register_item data-binding layout. Each setter calls onMutation before it stores its
 * value, then returns this so calls can be chained. Binding goes through one of the two
 * setDataBindingVariables methods: with no usable previous model it writes every value to the
 * layout, and with a previous model of this class it writes only the values that differ. equals
 * and hashCode decide whether Epoxy sees two rows as having the same content.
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

public class AnestheticRegisterItemBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, AnestheticRegisterItemBindingModelBuilder {
    private OnModelVisibilityChangedListener<AnestheticRegisterItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<AnestheticRegisterItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelBoundListener<AnestheticRegisterItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<AnestheticRegisterItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
    /**
     * The five CharSequence fields are compared with equals, so text that reads the same can still
     * count as changed when the two values are different CharSequence types, such as a String and
     * a StringBuilder.
     */
    private CharSequence refCode;
    private CharSequence patientName;
    private CharSequence breedName;
    private CharSequence ownerName;
    private CharSequence dateStarted;
    /**
     * Only whether this is null counts in equals, hashCode and the partial rebind, so replacing
     * one non-null listener with another neither marks the model as changed nor pushes the new
     * listener to an already bound view.
     */
    private View.OnClickListener clickListener;
    /**
     * Passed unchanged to the layout variable of the same name, and reset puts it back to 0; the
     * same holds for statusDrawableVisible.
     */
    private int statusDrawable;
    private int statusDrawableVisible;

    @Override
    public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder object, int position) {
        // Runs after the layout is bound and fails with this message if a setter ran while binding
        // was in progress.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder controller, DataBindingEpoxyModel.DataBindingHolder object, int position) {
        // Runs before binding and catches setter calls made after the model was added to a
        // controller but before it reached the screen.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public AnestheticRegisterItemBindingModel_ onBind(OnModelBoundListener<AnestheticRegisterItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener) {
        onMutation();
        return this;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ onUnbind(OnModelUnboundListener<AnestheticRegisterItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener) {
        onMutation();
        return this;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<AnestheticRegisterItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityStateChangedListener) {
        onMutation();
        return this;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ onVisibilityChanged(OnModelVisibilityChangedListener<AnestheticRegisterItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityChangedListener) {
        onMutation();
        return this;
    }

    @Override
    public void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
        super.unbind(object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, DataBindingEpoxyModel.DataBindingHolder object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, DataBindingEpoxyModel.DataBindingHolder object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public AnestheticRegisterItemBindingModel_ refCode(CharSequence refCode) {
        // onMutation runs before the field is written so that Epoxy can flag the change before it
        // happens; every setter below follows the same order.
        onMutation();
        this.refCode = refCode;
        return this;
    }

    /**
     * Getter for refCode with no side effects; the other one-line getters below work the same way
     * for their fields.
     */
    public CharSequence refCode() {
        return refCode;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ patientName(CharSequence patientName) {
        onMutation();
        this.patientName = patientName;
        return this;
    }

    public CharSequence patientName() {
        return patientName;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ breedName(CharSequence breedName) {
        onMutation();
        this.breedName = breedName;
        return this;
    }

    public CharSequence breedName() {
        return breedName;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ ownerName(CharSequence ownerName) {
        onMutation();
        this.ownerName = ownerName;
        return this;
    }

    public CharSequence ownerName() {
        return ownerName;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ dateStarted(CharSequence dateStarted) {
        onMutation();
        this.dateStarted = dateStarted;
        return this;
    }

    public CharSequence dateStarted() {
        return dateStarted;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ clickListener(View.OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Wraps the given model click listener in a [android.view.View.OnClickListener]; null clears the listener.
     */
    @Override
    public AnestheticRegisterItemBindingModel_ clickListener(OnModelClickListener<AnestheticRegisterItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> clickListener) {
        onMutation();
        if (clickListener == null) {
            this.clickListener = null;
        } else {
            // A new wrapper is built on every call, which does not matter for diffing because only
            // null-ness of clickListener is compared.
            this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
        }
        return this;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ statusDrawable(int statusDrawable) {
        onMutation();
        this.statusDrawable = statusDrawable;
        return this;
    }

    public int statusDrawable() {
        return statusDrawable;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ statusDrawableVisible(int statusDrawableVisible) {
        onMutation();
        this.statusDrawableVisible = statusDrawableVisible;
        return this;
    }

    public int statusDrawableVisible() {
        return statusDrawableVisible;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ id(long id) {
        // Each id overload hands off to EpoxyModel and returns this typed as this class, so
        // chained calls keep access to the setters above.
        super.id(id);
        return this;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ id(CharSequence key1, long id2) {
        super.id(key1, id2);
        return this;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ id(CharSequence key1, CharSequence... otherKeys) {
        super.id(key1, otherKeys);
        return this;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ layout(int layoutRes) {
        // Replaces the default from getDefaultLayout; the layout used must still declare all eight
        // variables that setDataBindingVariables writes.
        super.layout(layoutRes);
        return this;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ show() {
        super.show();
        return this;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    public AnestheticRegisterItemBindingModel_ reset() {
        // Clears every attribute to null or 0 before super.reset clears the base model's state,
        // leaving the model as a blank instance.
        refCode = null;
        patientName = null;
        breedName = null;
        ownerName = null;
        dateStarted = null;
        clickListener = null;
        statusDrawable = 0;
        statusDrawableVisible = 0;
        super.reset();
        return this;
    }

    /**
     * Sets every attribute on the binding; fails if the layout lacks a matching data variable.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
        // ViewDataBinding.setVariable returns false when the layout has no variable with that BR
        // id. Values are written in order, so if a later variable is missing, the earlier ones are
        // already set when the exception is thrown.
        if (!binding.setVariable(BR.refCode, refCode)) {
            throw new IllegalStateException("The attribute refCode was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(BR.patientName, patientName)) {
            throw new IllegalStateException("The attribute patientName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(BR.breedName, breedName)) {
            throw new IllegalStateException("The attribute breedName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(BR.ownerName, ownerName)) {
            throw new IllegalStateException("The attribute ownerName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(BR.dateStarted, dateStarted)) {
            throw new IllegalStateException("The attribute dateStarted was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(BR.clickListener, clickListener)) {
            throw new IllegalStateException("The attribute clickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        // The int is boxed to an Integer for setVariable(int, Object); a layout that declares this
        // variable as some other type will not take it.
        if (!binding.setVariable(BR.statusDrawable, statusDrawable)) {
            throw new IllegalStateException("The attribute statusDrawable was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(BR.statusDrawableVisible, statusDrawableVisible)) {
            throw new IllegalStateException("The attribute statusDrawableVisible was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }

    }

    @Override
    protected int getDefaultLayout() {
        // Used when no layout is given through layout(int).
        return R.layout.anesthetic_register_item;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // After the base class adds the model, addWithDebugValidation lets Epoxy watch later
        // changes to a model that is now owned by the controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
        // A null previous model also fails instanceof, so rebinding with no earlier model, or
        // after a different model class, falls back to writing every variable.
        if (!(previousModel instanceof AnestheticRegisterItemBindingModel_)) {
            setDataBindingVariables(binding);
            return;
        }
        AnestheticRegisterItemBindingModel_ that = (AnestheticRegisterItemBindingModel_) previousModel;
        // Null-safe compare. For example, if the old refCode was "A1" and the new one is "A1",
        // nothing is written; if the old one was null and the new one is "A1", it is written.
        // Unlike the full bind, the return value of setVariable is not checked here.
        if ((refCode != null ? !refCode.equals(that.refCode) : that.refCode != null)) {
            binding.setVariable(BR.refCode, refCode);
        }
        if ((patientName != null ? !patientName.equals(that.patientName) : that.patientName != null)) {
            binding.setVariable(BR.patientName, patientName);
        }
        if ((breedName != null ? !breedName.equals(that.breedName) : that.breedName != null)) {
            binding.setVariable(BR.breedName, breedName);
        }
        if ((ownerName != null ? !ownerName.equals(that.ownerName) : that.ownerName != null)) {
            binding.setVariable(BR.ownerName, ownerName);
        }
        if ((dateStarted != null ? !dateStarted.equals(that.dateStarted) : that.dateStarted != null)) {
            binding.setVariable(BR.dateStarted, dateStarted);
        }
        // A listener is rewritten only when it goes from null to non-null or back; any other
        // change to it is not sent to the binding.
        if ((clickListener == null) != (that.clickListener == null)) {
            binding.setVariable(BR.clickListener, clickListener);
        }
        // Ints are compared by value, so any change in the number, such as 0 to a set value, is
        // written to the binding.
        if (statusDrawable != that.statusDrawable) {
            binding.setVariable(BR.statusDrawable, statusDrawable);
        }
        if (statusDrawableVisible != that.statusDrawableVisible) {
            binding.setVariable(BR.statusDrawableVisible, statusDrawableVisible);
        }
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal at once; otherwise the class check comes first, then
        // EpoxyModel's own fields, then each attribute in declaration order, returning false at
        // the first difference.
        if (this == o) {
            return true;
        }
        if (!(o instanceof AnestheticRegisterItemBindingModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AnestheticRegisterItemBindingModel_ that = (AnestheticRegisterItemBindingModel_) o;
        if ((refCode != null ? !refCode.equals(that.refCode) : that.refCode != null)) {
            return false;
        }
        if ((patientName != null ? !patientName.equals(that.patientName) : that.patientName != null)) {
            return false;
        }
        if ((breedName != null ? !breedName.equals(that.breedName) : that.breedName != null)) {
            return false;
        }
        if ((ownerName != null ? !ownerName.equals(that.ownerName) : that.ownerName != null)) {
            return false;
        }
        if ((dateStarted != null ? !dateStarted.equals(that.dateStarted) : that.dateStarted != null)) {
            return false;
        }
        // Matches the binding rule above: two models that both have a listener are equal even if
        // the listeners differ.
        if ((clickListener == null) != (that.clickListener == null)) {
            return false;
        }
        if (statusDrawable != that.statusDrawable) {
            return false;
        }
        if (statusDrawableVisible != that.statusDrawableVisible) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each value in with the multiplier 31, and int overflow simply wraps. Listeners
        // count as 1 when present and 0 when absent. For example, with every field null or 0 and a
        // base hash h, each of the twelve steps multiplies by 31, so the result is h times 31 to
        // the power of twelve, kept in 32 bits.
        int result = super.hashCode();
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (refCode != null ? refCode.hashCode() : 0);
        result = 31 * result + (patientName != null ? patientName.hashCode() : 0);
        result = 31 * result + (breedName != null ? breedName.hashCode() : 0);
        result = 31 * result + (ownerName != null ? ownerName.hashCode() : 0);
        result = 31 * result + (dateStarted != null ? dateStarted.hashCode() : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        result = 31 * result + statusDrawable;
        result = 31 * result + statusDrawableVisible;
        return result;
    }

    @Override
    public String toString() {
        // Lists the attribute values first, then adds EpoxyModel's own text; the listener prints
        // through its own toString.
        return "AnestheticRegisterItemBindingModel_{" +
                "refCode=" + refCode +
                ", patientName=" + patientName +
                ", breedName=" + breedName +
                ", ownerName=" + ownerName +
                ", dateStarted=" + dateStarted +
                ", clickListener=" + clickListener +
                ", statusDrawable=" + statusDrawable +
                ", statusDrawableVisible=" + statusDrawableVisible +
                "}" + super.toString();
    }
}
