/*
 * Typed view holder for one anesthetic_register_item layout. It exposes five text views, an image
 * view and a ConstraintLayout, and holds eight layout variables. The variables sit in protected
 * fields that plain getters read, while the setters are abstract, so the concrete subclass decides
 * how a new value reaches the views. Static inflate and bind factories create that subclass
 * through ViewDataBinding using this layout's id.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import vet.inpulse.inmonitor.R;

public abstract class AnestheticRegisterItemBinding extends ViewDataBinding {
  /**
   * Starts as null, the Java default, and is read back by getBreedName.
   */
  protected CharSequence mBreedName;

  /**
   * Read back by getClickListener; null by default.
   */
  protected View.OnClickListener mClickListener;

  protected CharSequence mDateStarted;

  protected CharSequence mOwnerName;

  protected CharSequence mPatientName;

  protected CharSequence mRefCode;

  /**
   * Both int variables start at 0, the Java default, and their getters return them as is.
   */
  protected int mStatusDrawable;

  protected int mStatusDrawableVisible;

  @NonNull
  public final TextView breed;

  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final TextView datestarted;

  @NonNull
  public final TextView owner;

  @NonNull
  public final TextView patientname;

  @NonNull
  public final TextView refcode;

  @NonNull
  public final ImageView reportStatus;

  /**
   * Views arrive in alphabetical order of field name, and each is assigned once because the fields
   * are final.
   */
  protected AnestheticRegisterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView breed, ConstraintLayout coordinatorLayout,
      TextView datestarted, TextView owner, TextView patientname, TextView refcode,
      ImageView reportStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.breed = breed;
    this.coordinatorLayout = coordinatorLayout;
    this.datestarted = datestarted;
    this.owner = owner;
    this.patientname = patientname;
    this.refcode = refcode;
    this.reportStatus = reportStatus;
  }

  /**
   * Abstract, so only the concrete subclass defines how a new breed name reaches the breed view;
   * the getter below just returns the stored field.
   */
  public abstract void setBreedName(@Nullable CharSequence breedName);

  @Nullable
  public CharSequence getBreedName() {
    return mBreedName;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setDateStarted(@Nullable CharSequence dateStarted);

  @Nullable
  public CharSequence getDateStarted() {
    return mDateStarted;
  }

  public abstract void setOwnerName(@Nullable CharSequence ownerName);

  @Nullable
  public CharSequence getOwnerName() {
    return mOwnerName;
  }

  public abstract void setPatientName(@Nullable CharSequence patientName);

  @Nullable
  public CharSequence getPatientName() {
    return mPatientName;
  }

  public abstract void setRefCode(@Nullable CharSequence refCode);

  @Nullable
  public CharSequence getRefCode() {
    return mRefCode;
  }

  /**
   * The two int setters take plain ints, so unlike the CharSequence variables they cannot be null.
   */
  public abstract void setStatusDrawable(int statusDrawable);

  public abstract void setStatusDrawableVisible(int statusDrawableVisible);

  /**
   * Returns 0 until a value is stored, since the field has no initializer.
   */
  public int getStatusDrawable() {
    return mStatusDrawable;
  }

  public int getStatusDrawableVisible() {
    return mStatusDrawableVisible;
  }

  @NonNull
  public static AnestheticRegisterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AnestheticRegisterItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnestheticRegisterItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return (AnestheticRegisterItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.anesthetic_register_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AnestheticRegisterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AnestheticRegisterItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.anesthetic_register_item, null, false, component);
  }

  public static AnestheticRegisterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnestheticRegisterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an item view that was already inflated from this layout.
    return (AnestheticRegisterItemBinding)ViewDataBinding.bind(component, view, R.layout.anesthetic_register_item);
  }
}
