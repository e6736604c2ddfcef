/*
 * Declares the chainable setters for a row that shows a name and an email address: each call
 * returns the builder, so the id, layout, both text values, a click handler, lifecycle listeners
 * and span size can be set in one expression before the model is added.
 */
package vet.inpulse.inmonitor;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface VetItemViewBindingModelBuilder {
  VetItemViewBindingModelBuilder id(long id);

  VetItemViewBindingModelBuilder id(long id1, long id2);

  VetItemViewBindingModelBuilder id(CharSequence id);

  VetItemViewBindingModelBuilder id(CharSequence id1, long id2);

  VetItemViewBindingModelBuilder id(CharSequence id, CharSequence... id2);

  VetItemViewBindingModelBuilder id(Number... ids);

  VetItemViewBindingModelBuilder layout(int layoutRes);

  /**
   * Both text setters accept any CharSequence, including null; the implementing class stores them
   * as given.
   */
  VetItemViewBindingModelBuilder vetName(CharSequence vetName);

  VetItemViewBindingModelBuilder email(CharSequence email);

  /**
   * Two overloads for the click handler, a plain view listener or a model-aware one; the
   * implementing class keeps only the most recent.
   */
  VetItemViewBindingModelBuilder clickListener(View.OnClickListener clickListener);

  VetItemViewBindingModelBuilder clickListener(OnModelClickListener clickListener);

  VetItemViewBindingModelBuilder onBind(
      OnModelBoundListener
      onModelBoundListener);

  VetItemViewBindingModelBuilder onUnbind(
      OnModelUnboundListener
      onModelUnboundListener);

  VetItemViewBindingModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener
      onModelVisibilityStateChangedListener);

  VetItemViewBindingModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener
      onModelVisibilityChangedListener);

  VetItemViewBindingModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
