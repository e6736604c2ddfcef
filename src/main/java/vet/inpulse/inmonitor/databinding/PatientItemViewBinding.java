/*
 * Declares the four text values and the click listener that a patient row displays. They are
 * protected fields so the subclass can read them when binding. Each setter is abstract: the
 * subclass stores the value and marks it as changed.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout patient_item_view: its variables only, as the models set them through setVariable.
 */
public abstract class PatientItemViewBinding extends ViewDataBinding {
  /**
   * Each of these fields stays null until its setter runs, and nothing in this class gives them
   * defaults.
   */
  @Nullable
  protected CharSequence mPatientName;

  @Nullable
  protected CharSequence mBreedName;

  @Nullable
  protected CharSequence mOwnerName;

  @Nullable
  protected CharSequence mSpeciesName;

  @Nullable
  protected View.OnClickListener mClickListener;

  protected PatientItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPatientName(@Nullable CharSequence patientName);

  public abstract void setBreedName(@Nullable CharSequence breedName);

  public abstract void setOwnerName(@Nullable CharSequence ownerName);

  public abstract void setSpeciesName(@Nullable CharSequence speciesName);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
