/*
 * Shows a patient row made of four text views and a clickable root, filled from the variables in
 * the base class. Each setter stores its value, sets its own bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears all bits under the lock. It updates only the
 * views whose bit, or the full-refresh bit 0x20, is set. setVariable routes ids matched against BR
 * to the same setters.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vet.inpulse.inmonitor.BR;

public class PatientItemViewBindingImpl extends PatientItemViewBinding {

    /**
     * There are no includes and no id map, so every bound view is found by its tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public PatientItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root LinearLayout at 0 and the four text views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PatientItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
            // Replaces the all-ones initial flags with 0x20 so the first pass fills every view.
            invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies outside the five variable bits but is part of every test in
                // executeBindings, so this one bit forces all five updates.
                mDirtyFlags = 0x20L;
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
        boolean variableSet = true;
        // Unknown ids fall through to false. A value of the wrong type for a known id fails its
        // cast with ClassCastException.
        if (BR.patientName == variableId) {
            setPatientName((java.lang.CharSequence) variable);
        }
        else if (BR.breedName == variableId) {
            setBreedName((java.lang.CharSequence) variable);
        }
        else if (BR.ownerName == variableId) {
            setOwnerName((java.lang.CharSequence) variable);
        }
        else if (BR.speciesName == variableId) {
            setSpeciesName((java.lang.CharSequence) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPatientName(@Nullable java.lang.CharSequence PatientName) {
        // The value is stored before the locked flag update. A pass that later takes the flag
        // under the same lock therefore also sees the new value.
        this.mPatientName = PatientName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.patientName);
        super.requestRebind();
    }

    @Override
    public void setBreedName(@Nullable java.lang.CharSequence BreedName) {
        this.mBreedName = BreedName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.breedName);
        super.requestRebind();
    }

    @Override
    public void setOwnerName(@Nullable java.lang.CharSequence OwnerName) {
        this.mOwnerName = OwnerName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.ownerName);
        super.requestRebind();
    }

    @Override
    public void setSpeciesName(@Nullable java.lang.CharSequence SpeciesName) {
        this.mSpeciesName = SpeciesName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.speciesName);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step. A setter that runs afterwards sets its
        // bit again and requests another pass, so no change is lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read into locals once, so every view gets the values as they stood at the
        // start of this pass.
        java.lang.CharSequence patientName = mPatientName;
        java.lang.CharSequence breedName = mBreedName;
        java.lang.CharSequence ownerName = mOwnerName;
        java.lang.CharSequence speciesName = mSpeciesName;
        android.view.View.OnClickListener clickListener = mClickListener;
        // Example: after setBreedName alone the flags are 0x2. Then 0x2 & 0x21 is 0, so this view
        // is skipped, while 0x2 & 0x22 is nonzero and the breed view updates.
        if ((dirtyFlags & 0x21L) != 0) {
            // The adapter leaves the view alone when the text is unchanged, and a null value shows
            // as empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, patientName);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, breedName);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ownerName);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, speciesName);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // A null listener removes the root's click handler, while a non-null one also makes
            // the root clickable.
            this.mboundView0.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): patientName
        flag 1 (0x2L): breedName
        flag 2 (0x4L): ownerName
        flag 3 (0x8L): speciesName
        flag 4 (0x10L): clickListener
        flag 5 (0x20L): null
    flag mapping end*/
}
