/*
 * Binds one list item's eight values (status image and its visibility, breed, owner, reference
 * code, patient name, start date and a click listener) to the views of its layout. Each setter
 * stores its value, sets one bit in mDirtyFlags under the object lock and requests a rebind.
 * executeBindings later takes and clears those bits and writes only the changed values into the
 * views. setVariable routes the same values by numeric id to these setters, and invalidateAll sets
 * bit 0x100, which every mask in executeBindings includes, so a single pass refreshes all views.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AnestheticRegisterItemBindingImpl extends AnestheticRegisterItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * mapBindings collects the layout's views into a seven-slot array, and the private constructor
     * then reads each typed view from its slot.
     */
    public AnestheticRegisterItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AnestheticRegisterItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            );
        // Each view's tag is cleared once its slot has been read, and setRootTag then records this
        // binding on the root view.
        this.breed.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.datestarted.setTag(null);
        this.owner.setTag(null);
        this.patientname.setTag(null);
        this.refcode.setTag(null);
        this.reportStatus.setTag(null);
        setRootTag(root);
        // Runs last so the first binding pass writes every view, not only those whose setters have
        // been called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags rather than ORing them in: 0x100 alone matches all eight masks in
        // executeBindings, for example 0x100 & 0x102 is non-zero, so breed's text is rewritten.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any setter or invalidateAll has left a bit that executeBindings has not yet
        // consumed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids come from the generated BR class
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown id and changes no state. The two int variables are unboxed
        // by the cast, so a null for id 11 or 12 throws NullPointerException, and a value of the
        // wrong type throws ClassCastException.
        boolean variableSet = true;
        if (11 == variableId) {
            setStatusDrawable((int) variable);
        }
        else if (1 == variableId) {
            setBreedName((java.lang.CharSequence) variable);
        }
        else if (6 == variableId) {
            setOwnerName((java.lang.CharSequence) variable);
        }
        else if (9 == variableId) {
            setRefCode((java.lang.CharSequence) variable);
        }
        else if (12 == variableId) {
            setStatusDrawableVisible((int) variable);
        }
        else if (2 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (7 == variableId) {
            setPatientName((java.lang.CharSequence) variable);
        }
        else if (3 == variableId) {
            setDateStarted((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatusDrawable(int StatusDrawable) {
        // All eight setters follow this pattern: store the value, then mark its bit (here 0x1) so
        // the next executeBindings calls setImageResource. notifyPropertyChanged alerts callbacks
        // registered for id 11, and requestRebind schedules the pass.
        this.mStatusDrawable = StatusDrawable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setBreedName(@Nullable java.lang.CharSequence BreedName) {
        this.mBreedName = BreedName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setOwnerName(@Nullable java.lang.CharSequence OwnerName) {
        this.mOwnerName = OwnerName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setRefCode(@Nullable java.lang.CharSequence RefCode) {
        this.mRefCode = RefCode;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setStatusDrawableVisible(int StatusDrawableVisible) {
        this.mStatusDrawableVisible = StatusDrawableVisible;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // A null listener is stored as is and is later passed to setOnClickListener on the root
        // layout.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPatientName(@Nullable java.lang.CharSequence PatientName) {
        this.mPatientName = PatientName;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setDateStarted(@Nullable java.lang.CharSequence DateStarted) {
        this.mDateStarted = DateStarted;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count passed to the parent is 0,
        // so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step. A setter that runs after this point
            // sets its bit again and requests another pass, so its change still reaches the views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        int statusDrawable = mStatusDrawable;
        java.lang.CharSequence breedName = mBreedName;
        java.lang.CharSequence ownerName = mOwnerName;
        java.lang.CharSequence refCode = mRefCode;
        int statusDrawableVisible = mStatusDrawableVisible;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.CharSequence patientName = mPatientName;
        java.lang.CharSequence dateStarted = mDateStarted;

        // Each block tests its variable's own bit plus 0x100. After only setOwnerName, for
        // example, the flags are 0x4, so only the 0x104 test passes and only owner's text changes.
        if ((dirtyFlags & 0x102L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.breed, breedName);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.coordinatorLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.datestarted, dateStarted);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.owner, ownerName);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.patientname, patientName);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.refcode, refCode);
        }
        // Visibility and image are handled in separate blocks, so changing one leaves the other
        // untouched. The int goes straight to setVisibility.
        if ((dirtyFlags & 0x110L) != 0) {
            this.reportStatus.setVisibility(statusDrawableVisible);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            this.reportStatus.setImageResource(statusDrawable);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statusDrawable
        flag 1 (0x2L): breedName
        flag 2 (0x4L): ownerName
        flag 3 (0x8L): refCode
        flag 4 (0x10L): statusDrawableVisible
        flag 5 (0x20L): clickListener
        flag 6 (0x40L): patientName
        flag 7 (0x80L): dateStarted
        flag 8 (0x100L): null
    flag mapping end*/
}
