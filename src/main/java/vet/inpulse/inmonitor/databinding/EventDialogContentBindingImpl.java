/*
 * Maps the inflated event dialog content into a seven-slot array and hands six of the views to the
 * base class as final fields. No variables or observables are bound, so the only state is one
 * dirty bit. Construction locates views by id, clears the root tag and stores the binding on the
 * root. It then schedules one pass that writes nothing and only clears the bit.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EventDialogContentBindingImpl extends EventDialogContentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array. Slot 0 is the root, so ids start at 1
        // and mapBindings gets a size of 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.title, 1);
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.time_of_event, 2);
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.event_types, 3);
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.custom_event_text_layout, 4);
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.custom_event_edit_text, 5);
        sViewsWithIds.put(vet.inpulse.inmonitor.R.id.save, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EventDialogContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EventDialogContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order: slot 5 edit text, 4 text
        // layout, 3 chips, 6 save, 2 time, 1 title. The 0 means no observable fields are watched,
        // matching onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.chip.ChipGroup) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is found by its tag rather than an id, and the tag is cleared once the view is
        // mapped.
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
        // Accepts any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to views. The pass only clears the bit so that hasPendingBindings
        // reports false.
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
