/*
 * Connects the drug infusion dialog's eight views to DrugInfusionDialogBinding and supplies a
 * binding cycle with nothing to bind. sViewsWithIds gives each view's id a slot from 1 to 8, and
 * mapBindings fills a nine-slot array with the root LinearLayout at slot 0. The private
 * constructor passes the slots to the parent in its parameter order. invalidateAll sets the lone
 * dirty bit, and executeBindings only clears it.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DrugInfusionDialogBindingImpl extends DrugInfusionDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the casts below. For example, time_end_chip at slot 7 is the
        // first Chip argument and time_start_chip at slot 6 is the second, so the two chip fields
        // are not swapped.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.title, 1);
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.drug_name_layout, 2);
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.drug_name, 3);
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.continuous, 4);
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.drug_dose_layout, 5);
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.time_start_chip, 6);
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.time_end_chip, 7);
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.save, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DrugInfusionDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the eight mapped ids plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DrugInfusionDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.Button) bindings[8]
            , (com.google.android.material.chip.Chip) bindings[7]
            , (com.google.android.material.chip.Chip) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // The root LinearLayout is kept privately here because the parent class has no field for
        // it.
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
        // Returns true for any id without storing anything.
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
            // Writes to no view; clearing the flag simply ends the pending pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
