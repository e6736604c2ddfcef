/*
 * Concrete binding for activity_sync_error_output, with a LinearLayout root. The constructor
 * collects the toolbar and the error text by id into a three-slot array and hands them to the
 * parent in its parameter order. It then clears the root's tag, registers itself on the root and
 * marks a rebind pending. With no variables or observed fields, executeBindings only resets the
 * dirty flag.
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

public class ActivitySyncErrorOutputBindingImpl extends ActivitySyncErrorOutputBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers follow the order the ids are put here: toolbar at 1, sync_error_text at 2.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.sync_error_text, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public ActivitySyncErrorOutputBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivitySyncErrorOutputBindingImpl(DataBindingComponent bindingComponent, View root,
      final Object bindings[]) {
    // The parent takes the text view first and the toolbar second, so slot 2 is passed before slot
    // 1.
    super(bindingComponent, root, 0
    , (android.widget.TextView) bindings[2]
    , (androidx.appcompat.widget.Toolbar) bindings[1]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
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
