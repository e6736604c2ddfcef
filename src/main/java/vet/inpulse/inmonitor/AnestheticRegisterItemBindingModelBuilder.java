/*
 * Declares the chainable setter interface for an Epoxy data-binding list item whose concrete
 * model, named in the listener generics, is AnestheticRegisterItemBindingModel_. Every method
 * returns the builder, so calls chain in any order: identity through id, layout and span size, the
 * text and drawable values shown in the row, and the click, bind, unbind and visibility callbacks.
 * Only signatures appear here, so the implementing model decides how each value is stored and
 * bound.
 */
package vet.inpulse.inmonitor;

import android.view.View;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface AnestheticRegisterItemBindingModelBuilder {

    /**
     * Epoxy needs a stable id per model so that diffing can match rows across updates; the
     * overloads accept numbers, strings or a mix of both to form it.
     */
    AnestheticRegisterItemBindingModelBuilder id(long id);

    AnestheticRegisterItemBindingModelBuilder id(long id1, long id2);

    AnestheticRegisterItemBindingModelBuilder id(CharSequence key);

    AnestheticRegisterItemBindingModelBuilder id(CharSequence key1, long id2);

    AnestheticRegisterItemBindingModelBuilder id(CharSequence key, CharSequence... otherKeys);

    AnestheticRegisterItemBindingModelBuilder id(Number... keys);

    AnestheticRegisterItemBindingModelBuilder layout(int layoutRes);

    AnestheticRegisterItemBindingModelBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    AnestheticRegisterItemBindingModelBuilder breedName(CharSequence value);

    AnestheticRegisterItemBindingModelBuilder dateStarted(CharSequence value);

    AnestheticRegisterItemBindingModelBuilder ownerName(CharSequence value);

    AnestheticRegisterItemBindingModelBuilder patientName(CharSequence value);

    AnestheticRegisterItemBindingModelBuilder refCode(CharSequence value);

    AnestheticRegisterItemBindingModelBuilder statusDrawable(int value);

    AnestheticRegisterItemBindingModelBuilder statusDrawableVisible(int value);

    /**
     * Of the two overloads, one receives the typed model together with its DataBindingHolder
     * context, and the other receives only the clicked View.
     */
    AnestheticRegisterItemBindingModelBuilder clickListener(
            OnModelClickListener<AnestheticRegisterItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> clickListener);

    AnestheticRegisterItemBindingModelBuilder clickListener(
            View.OnClickListener clickListener);

    /**
     * The bind and unbind callbacks receive the model and its DataBindingHolder, so code can act
     * on the bound views as a row attaches or detaches.
     */
    AnestheticRegisterItemBindingModelBuilder onBind(
            OnModelBoundListener<AnestheticRegisterItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener);

    AnestheticRegisterItemBindingModelBuilder onUnbind(
            OnModelUnboundListener<AnestheticRegisterItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener);

    AnestheticRegisterItemBindingModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<AnestheticRegisterItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityStateChangedListener);

    AnestheticRegisterItemBindingModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<AnestheticRegisterItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityChangedListener);
}
