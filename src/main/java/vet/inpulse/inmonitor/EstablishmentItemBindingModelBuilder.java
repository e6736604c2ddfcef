package vet.inpulse.inmonitor;

import android.view.View;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Each method returns the builder itself, so calls can be chained before the model is added.
 */
public interface EstablishmentItemBindingModelBuilder {

    /**
     * @param layoutRes
     *            The layout resource to use for this Model
     */
    EstablishmentItemBindingModelBuilder layout(int layoutRes);

    /**
     * Specifies an id for the model.
     *
     * @param id id to set for the model
     */
    EstablishmentItemBindingModelBuilder id(long id);

    /**
     * Specifies an id for the model.
     */
    EstablishmentItemBindingModelBuilder id(long id1, long id2);

    /**
     * Specifies an id for the model.
     *
     * @param id id to set for the model
     */
    EstablishmentItemBindingModelBuilder id(CharSequence id);

    /**
     * Specifies an id for the model.
     */
    EstablishmentItemBindingModelBuilder id(CharSequence id1, long id2);

    /**
     * Specifies an id for the model.
     */
    EstablishmentItemBindingModelBuilder id(CharSequence id, CharSequence... otherIds);

    /**
     * Specifies an id for the model.
     */
    EstablishmentItemBindingModelBuilder id(Number... ids);

    /**
     * {@link OnModelBoundListener Listener} that will be called when this model is bound to a view.
     *
     * @param listener
     *            The listener to set for this model
     */
    EstablishmentItemBindingModelBuilder onBind(OnModelBoundListener<EstablishmentItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

    /**
     * {@link OnModelUnboundListener Listener} that will be called when this model is unbound from
     * its view.
     *
     * @param listener
     *            The listener to set for this model
     */
    EstablishmentItemBindingModelBuilder onUnbind(OnModelUnboundListener<EstablishmentItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

    /**
     * {@link OnModelVisibilityStateChangedListener Listener} that will be called when the visibility
     * state of this model's view changes.
     *
     * @param listener
     *            The listener to set for this model
     */
    EstablishmentItemBindingModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<EstablishmentItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

    /**
     * {@link OnModelVisibilityChangedListener Listener} that will be called when the visibility
     * of this model's view changes.
     *
     * @param listener
     *            The listener to set for this model
     */
    EstablishmentItemBindingModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<EstablishmentItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

    /**
     * The text shown as the establishment name on the bound item.
     */
    EstablishmentItemBindingModelBuilder establishmentName(CharSequence establishmentName);

    /**
     * The phone number shown on the bound item.
     */
    EstablishmentItemBindingModelBuilder phone(CharSequence phone);

    /**
     * This overload gives the callback the model and binding as well as the clicked view.
     */
    EstablishmentItemBindingModelBuilder clickListener(OnModelClickListener<EstablishmentItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> clickListener);

    /**
     * This overload takes a plain view click listener. It sets the same clickListener property as
     * the overload that passes the model.
     */
    EstablishmentItemBindingModelBuilder clickListener(View.OnClickListener clickListener);

    /**
     * @param spanSizeCallback
     *           Callback to determine the span size
     */
    EstablishmentItemBindingModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

}
