/*
 * Exposes the breed_picker_dialog layout's search field, results list and root LinearLayout as
 * final fields, and offers static factories. inflate creates the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view already inflated from it. Overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the ones that take one.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import vet.inpulse.inmonitor.R;

public abstract class BreedPickerDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText breedSearch;

  @NonNull
  public final RecyclerView results;

  @NonNull
  public final LinearLayout root;

  /**
   * Stores the three views once; they cannot be replaced afterwards.
   */
  protected BreedPickerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText breedSearch, RecyclerView results, LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.breedSearch = breedSearch;
    this.results = results;
    this.root = root;
  }

  @NonNull
  public static BreedPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BreedPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BreedPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root still supplies layout parameters, but the new view is not
    // added to it.
    return ViewDataBinding.<BreedPickerDialogBinding>inflateInternal(inflater, R.layout.breed_picker_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BreedPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BreedPickerDialogBinding>inflateInternal(inflater, R.layout.breed_picker_dialog, null, false, component);
  }

  public static BreedPickerDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BreedPickerDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for R.layout.breed_picker_dialog; the view is
    // expected to come from that layout.
    return (BreedPickerDialogBinding)bind(component, view, R.layout.breed_picker_dialog);
  }
}
