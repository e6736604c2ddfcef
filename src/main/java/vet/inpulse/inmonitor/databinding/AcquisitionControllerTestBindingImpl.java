/*
 * Concrete binding for acquisition_controller_test, which has no layout variables. The constructor
 * collects the root LinearLayout and seven id-tagged views into an array and hands them to the
 * parent's fields. A single dirty-flag field records whether a rebind is pending, and
 * executeBindings only clears it because there are no expressions to copy into the views.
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

public class AcquisitionControllerTestBindingImpl extends AcquisitionControllerTestBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each id maps to its slot in the bindings array; locate maps to slot 1, so bindings[1] is
    // passed as the locate argument below.
    sViewsWithIds.put(R.id.locate, 1);
    sViewsWithIds.put(R.id.device, 2);
    sViewsWithIds.put(R.id.connect, 3);
    sViewsWithIds.put(R.id.disconnect, 4);
    sViewsWithIds.put(R.id.connection_status, 5);
    sViewsWithIds.put(R.id.startAcquiring, 6);
    sViewsWithIds.put(R.id.acquisition_status, 7);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public AcquisitionControllerTestBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    // Array size 8 is the root at slot 0 plus the seven ids in slots 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private AcquisitionControllerTestBindingImpl(DataBindingComponent bindingComponent, View root,
      final Object bindings[]) {
    super(bindingComponent, root, 0
    , (android.widget.TextView) bindings[7]
    , (android.widget.Button) bindings[3]
    , (android.widget.TextView) bindings[5]
    , (android.widget.TextView) bindings[2]
    , (android.widget.Button) bindings[4]
    , (android.widget.Button) bindings[1]
    , (android.widget.Button) bindings[6]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag; setting it marks a pending rebind, which requestRebind then
        // schedules.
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
      // Resetting to zero makes hasPendingBindings return false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
