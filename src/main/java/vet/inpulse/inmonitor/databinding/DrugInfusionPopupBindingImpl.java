/*
 * Connects a card root view to an included drug_infusion_dialog layout and passes rebinding on to
 * it. It has no variables of its own: a single dirty bit marks that a refresh is due.
 * Invalidation, the pending check, the lifecycle owner and execution all reach drugInfusionDialog
 * too.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DrugInfusionPopupBindingImpl extends DrugInfusionPopupBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The card at index 0 includes drug_infusion_dialog, whose binding lands in slot 1 of the
        // bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"drug_infusion_dialog"},
            new int[] {1},
            new int[] {vet.inpulse.inmonitor.R.layout.drug_infusion_dialog});
        sViewsWithIds = null;
    }

    public DrugInfusionPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of slots mapBindings fills: the card and the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DrugInfusionPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (DrugInfusionDialogBinding) bindings[1]
            );
        this.cardLayout.setTag(null);
        // Registers the nested binding so that this binding's rebinds reach it.
        setContainedBinding(this.drugInfusionDialog);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag here; it stands for no variable, just a full refresh.
                mDirtyFlags = 0x1L;
        }
        drugInfusionDialog.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested dialog binding also counts as pending here.
        if (drugInfusionDialog.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner, so its LiveData bindings follow the same
        // lifecycle.
        drugInfusionDialog.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the bit before the nested bindings run, so a later invalidation sets it again
            // for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(drugInfusionDialog);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
