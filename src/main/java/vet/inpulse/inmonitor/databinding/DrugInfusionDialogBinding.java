/*
 * Gives typed access to the eight views of the drug_infusion_dialog layout: a title, the drug name
 * field and its layout, a continuous switch, a dose container, start and end time chips, and a
 * save button. The inflate overloads create the layout through ViewDataBinding.inflateInternal,
 * and the bind overloads wrap a view already inflated from it. Overloads without a component
 * argument forward DataBindingUtil.getDefaultComponent().
 */
package vet.inpulse.inmonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import vet.inpulse.inmonitor.R;

public abstract class DrugInfusionDialogBinding extends ViewDataBinding {
  @NonNull
  public final SwitchMaterial continuous;

  @NonNull
  public final LinearLayout drugDoseLayout;

  @NonNull
  public final AppCompatAutoCompleteTextView drugName;

  @NonNull
  public final TextInputLayout drugNameLayout;

  @NonNull
  public final Button save;

  @NonNull
  public final Chip timeEndChip;

  @NonNull
  public final Chip timeStartChip;

  @NonNull
  public final TextView title;

  /**
   * The argument order differs from the layout's slot order. A subclass must pass each view in
   * this parameter order, for example continuous first and title last.
   */
  protected DrugInfusionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchMaterial continuous, LinearLayout drugDoseLayout,
      AppCompatAutoCompleteTextView drugName, TextInputLayout drugNameLayout, Button save,
      Chip timeEndChip, Chip timeStartChip, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continuous = continuous;
    this.drugDoseLayout = drugDoseLayout;
    this.drugName = drugName;
    this.drugNameLayout = drugNameLayout;
    this.save = save;
    this.timeEndChip = timeEndChip;
    this.timeStartChip = timeStartChip;
    this.title = title;
  }

  @NonNull
  public static DrugInfusionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This single-argument form forwards to the component overload, which inflates the layout with
    // no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrugInfusionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrugInfusionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; the inflated root is added to it only when attachToRoot is true.
    return ViewDataBinding.<DrugInfusionDialogBinding>inflateInternal(inflater, R.layout.drug_infusion_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DrugInfusionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DrugInfusionDialogBinding>inflateInternal(inflater, R.layout.drug_infusion_dialog, null, false, component);
  }

  public static DrugInfusionDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrugInfusionDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Selects the binding by the layout id R.layout.drug_infusion_dialog and casts it to this
    // type.
    return (DrugInfusionDialogBinding)bind(component, view, R.layout.drug_infusion_dialog);
  }
}
