/*
 * Declares the name, the email and the click listener that a vet row displays, as protected fields
 * the subclass reads when binding. It also declares abstract setters, which the subclass
 * implements to store each value and mark it as changed.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout vet_item_view: its variables only, as the models set them through setVariable.
 */
public abstract class VetItemViewBinding extends ViewDataBinding {
  /**
   * Null until setVetName runs.
   */
  @Nullable
  protected CharSequence mVetName;

  @Nullable
  protected CharSequence mEmail;

  @Nullable
  protected View.OnClickListener mClickListener;

  protected VetItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVetName(@Nullable CharSequence vetName);

  public abstract void setEmail(@Nullable CharSequence email);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
