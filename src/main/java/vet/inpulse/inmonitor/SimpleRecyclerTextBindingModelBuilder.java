/*
 * Declares the chainable setters for a single text row model: every method returns the builder, so
 * the id, layout, text, click handler, lifecycle listeners and span size can be set in one
 * expression before the model is added.
 */
package vet.inpulse.inmonitor;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface SimpleRecyclerTextBindingModelBuilder {
  SimpleRecyclerTextBindingModelBuilder id(long id);

  SimpleRecyclerTextBindingModelBuilder id(long id1, long id2);

  SimpleRecyclerTextBindingModelBuilder id(CharSequence id);

  SimpleRecyclerTextBindingModelBuilder id(CharSequence id1, long id2);

  /**
   * Takes a first key followed by any number of further keys, so an id can be built from several
   * parts in one call.
   */
  SimpleRecyclerTextBindingModelBuilder id(CharSequence id, CharSequence... id2);

  SimpleRecyclerTextBindingModelBuilder id(Number... ids);

  SimpleRecyclerTextBindingModelBuilder layout(int layoutRes);

  SimpleRecyclerTextBindingModelBuilder text(CharSequence text);

  /**
   * Two overloads for the click handler; the implementing class stores either one in the same
   * field, so the later call replaces the earlier.
   */
  SimpleRecyclerTextBindingModelBuilder clickListener(View.OnClickListener clickListener);

  SimpleRecyclerTextBindingModelBuilder clickListener(
      OnModelClickListener clickListener);

  SimpleRecyclerTextBindingModelBuilder onBind(
      OnModelBoundListener
      onModelBoundListener);

  SimpleRecyclerTextBindingModelBuilder onUnbind(
      OnModelUnboundListener
      onModelUnboundListener);

  SimpleRecyclerTextBindingModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener
      onModelVisibilityStateChangedListener);

  SimpleRecyclerTextBindingModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener
      onModelVisibilityChangedListener);

  SimpleRecyclerTextBindingModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
