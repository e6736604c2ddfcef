/*
 * Exposes the title, the list and the done button of the whatsnew_root layout, and inflates that
 * layout as a detached hierarchy. The one-argument inflate uses DataBindingUtil's default
 * component and delegates to the two-argument form. That form calls inflateInternal with no parent
 * and no attach, which leaves placing the root to the caller.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vet.inpulse.inmonitor.R;

/**
 * Binding for layout whatsnew_root: the views with ids that its users reach.
 */
public abstract class WhatsnewRootBinding extends ViewDataBinding {
  @NonNull
  public final Button doneButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  protected WhatsnewRootBinding(Object _bindingComponent, View _root, int _localFieldCount, Button doneButton, RecyclerView recyclerView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doneButton = doneButton;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public static WhatsnewRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WhatsnewRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout params are not resolved until the caller attaches the
    // root somewhere.
    return ViewDataBinding.<WhatsnewRootBinding>inflateInternal(inflater, R.layout.whatsnew_root, null, false, component);
  }
}
