package vet.inpulse.inmonitor.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout simple_recycler_text: its variables only, as the models set them through setVariable.
 */
public abstract class SimpleRecyclerTextBinding extends ViewDataBinding {
  @Nullable
  protected CharSequence mText;

  @Nullable
  protected View.OnClickListener mClickListener;

  protected SimpleRecyclerTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setText(@Nullable CharSequence text);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
