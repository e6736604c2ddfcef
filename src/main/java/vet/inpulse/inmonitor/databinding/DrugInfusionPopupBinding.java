/*
 * Binds the drug_infusion_popup layout, which holds a MaterialCardView and a nested
 * DrugInfusionDialogBinding through which the dialog's own views are reached. The static inflate
 * overloads create the layout through ViewDataBinding.inflateInternal, and the bind overloads wrap
 * a view already inflated from it. The forms without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package vet.inpulse.inmonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import vet.inpulse.inmonitor.R;

public abstract class DrugInfusionPopupBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardLayout;

  /**
   * The dialog's views are reached through this binding, for example drugInfusionDialog.save for
   * its save button.
   */
  @NonNull
  public final DrugInfusionDialogBinding drugInfusionDialog;

  protected DrugInfusionPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardLayout, DrugInfusionDialogBinding drugInfusionDialog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLayout = cardLayout;
    this.drugInfusionDialog = drugInfusionDialog;
  }

  @NonNull
  public static DrugInfusionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrugInfusionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrugInfusionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated layout is added to root; the binding is returned
    // either way.
    return ViewDataBinding.<DrugInfusionPopupBinding>inflateInternal(inflater, R.layout.drug_infusion_popup, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DrugInfusionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DrugInfusionPopupBinding>inflateInternal(inflater, R.layout.drug_infusion_popup, null, false, component);
  }

  public static DrugInfusionPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrugInfusionPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to come from R.layout.drug_infusion_popup, whose layout id selects the
    // binding that is cast here.
    return (DrugInfusionPopupBinding)bind(component, view, R.layout.drug_infusion_popup);
  }
}
