/*
 * Concrete binding for acquisition_launch_activity. It finds the FrameLayout root and the
 * start_acquisition button, passes the button to the parent, and keeps a dirty flag for pending
 * rebinds. With no layout variables, executeBindings only clears that flag.
 */
package vet.inpulse.inmonitor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import vet.inpulse.inmonitor.R;

public class AcquisitionLaunchActivityBindingImpl extends AcquisitionLaunchActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The button's id maps to slot 1 of the bindings array, which the constructor casts to Button.
    sViewsWithIds.put(R.id.start_acquisition, 1);
  }

  @NonNull
  private final FrameLayout mboundView0;

  public AcquisitionLaunchActivityBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    // Two slots: the root at 0 and the button at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private AcquisitionLaunchActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      final Object bindings[]) {
    super(bindingComponent, root, 0
    , (android.widget.Button) bindings[1]
    );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks bit 0 dirty so the first rebind pass runs. The field initializer's all-ones value has
    // already been applied by this point, because field initializers run right after the super
    // call.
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
