/*
 * Binds the sticker sheet layout. At construction it finds the root relative layout and the views
 * with the ids tabs, pager and close, hands them to the parent's fields and marks the binding
 * dirty. Rebinding only clears the dirty flag, because no variables or observed fields are
 * handled, so hasPendingBindings turns false after the first executeBindings.
 */
package com.daldalor.fan_engine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldalor.fan_engine.R;

public class StickersLayoutBindingImpl extends StickersLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // array needs 4 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tabs, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.close, 3);
    }

    public StickersLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StickersLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's field order, not in slot order: close is slot 3, pager
        // is 2, the root sheet is 0 and tabs is 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            );
        this.stickersSheet.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the single dirty bit and schedules the first rebind; until then the field keeps its
        // all-ones start value.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
