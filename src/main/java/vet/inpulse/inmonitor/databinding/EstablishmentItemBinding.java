/*
 * Declares the three values an establishment row shows: a name, a phone and a click listener. They
 * are held in protected fields that a subclass's setters fill and that its binding pass reads when
 * it applies them to the views.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout establishment_item: its variables only, as the models set them through setVariable.
 */
public abstract class EstablishmentItemBinding extends ViewDataBinding {
  @Nullable
  protected CharSequence mEstablishmentName;

  @Nullable
  protected CharSequence mPhone;

  @Nullable
  protected View.OnClickListener mClickListener;

  /**
   * _localFieldCount is passed on to ViewDataBinding for its observed fields.
   */
  protected EstablishmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setEstablishmentName(@Nullable CharSequence establishmentName);

  public abstract void setPhone(@Nullable CharSequence phone);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
