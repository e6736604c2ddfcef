/*
 * Shows a vet row: a name and an email in two text views, with a click listener on the root
 * LinearLayout. Each setter stores its value, sets one bit (0x1 name, 0x2 email, 0x4 listener) and
 * requests a rebind. executeBindings takes and clears the bits under the lock. It updates only the
 * views whose bit, or the full-refresh bit 0x8, is set.
 */
package vet.inpulse.inmonitor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vet.inpulse.inmonitor.BR;

public class VetItemViewBindingImpl extends VetItemViewBinding {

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

    public VetItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the name view at 1 and the email view at 2. All are found by
        // tag, since there is no id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VetItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
            // Replaces the all-ones initial flags with 0x8 so the first pass writes both texts and
            // the listener.
            invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // An id other than vetName, email or clickListener returns false. A value of the wrong
        // type fails its cast.
        if (BR.vetName == variableId) {
            setVetName((java.lang.CharSequence) variable);
        }
        else if (BR.email == variableId) {
            setEmail((java.lang.CharSequence) variable);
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
    public void setVetName(@Nullable java.lang.CharSequence VetName) {
        // The value is stored before the locked flag update, so a pass that later takes the flag
        // also sees it.
        this.mVetName = VetName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vetName);
        super.requestRebind();
    }

    @Override
    public void setEmail(@Nullable java.lang.CharSequence Email) {
        this.mEmail = Email;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.email);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a setter running after it sets its bit
        // anew and requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence vetName = mVetName;
        java.lang.CharSequence email = mEmail;
        android.view.View.OnClickListener clickListener = mClickListener;
        // 0x9 is the name bit plus full refresh. After setEmail alone the flags are 0x2, so 0x2 &
        // 0x9 is 0 and the name view is untouched, while 0x2 & 0xa updates the email.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vetName);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, email);
        }
        // 0xc covers the listener bit 0x4 and the full-refresh bit 0x8. A null listener removes
        // the root's click handler.
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView0.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vetName
        flag 1 (0x2L): email
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
