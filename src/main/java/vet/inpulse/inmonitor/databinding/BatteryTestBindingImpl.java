/*
 * Supplies the battery_test binding's view lookup and a binding cycle with no variables.
 * mapBindings places the views listed in sViewsWithIds at slots 1 to 5 and the root LinearLayout
 * at slot 0, and the constructor hands them to BatteryTestBinding. The single dirty bit 0x1 only
 * marks that a pass is due, and executeBindings clears it without writing to any view.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BatteryTestBindingImpl extends BatteryTestBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each R.id maps to the array slot read in the private constructor; for example, R.id.plus
        // goes to slot 2, which is passed as the last Button argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.battery_test, 1);
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.plus, 2);
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.minus, 3);
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.active, 4);
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.current_level, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BatteryTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BatteryTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            );
        // The root is kept only here because the parent class has no field for it. Its tag is
        // cleared, and setRootTag records the binding on the root view.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value and returns true without storing anything.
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
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
