/*
 * Concrete binding for activity_nibp_history_test, with a LinearLayout root and one chart view.
 * The constructor maps the chart's id into a two-slot array, casts slot 1 into the parent's chart
 * field, and then marks itself dirty. executeBindings has no expressions to evaluate and only
 * resets the dirty flag.
 */
package vet.inpulse.inmonitor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import vet.inpulse.inmonitor.R;

public class ActivityNibpHistoryTestBindingImpl extends ActivityNibpHistoryTestBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.nibp_history, 1);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public ActivityNibpHistoryTestBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // Size 2 covers slot 0 for the root and slot 1 for nibp_history.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ActivityNibpHistoryTestBindingImpl(DataBindingComponent bindingComponent, View root,
      final Object bindings[]) {
    super(bindingComponent, root, 0
    , (vet.inpulse.android.customviews.NibpHistoryChart) bindings[1]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Attaches this binding to the root view, so later lookups on that view return it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the initial all-ones value, means a rebind is still pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
