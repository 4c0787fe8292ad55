/*
 * Concrete binding for the store closed layout: it maps the layout into a six-slot array, hands
 * the views to the base constructor and tracks changes for a single local field, the white toolbar
 * include. A change that the toolbar reports with BR._all sets bit 0x1 in mDirtyFlags through
 * onFieldChange, and executeBindings clears the flags and re-executes the toolbar. invalidateAll,
 * hasPendingBindings and setLifecycleOwner likewise forward to the toolbar.
 */
package com.daldalor.fan_engine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldalor.fan_engine.BR;

public class ActivityStoreClosedBindingImpl extends ActivityStoreClosedBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 the container, 2 the toolbar include and 3 to 5 the views
        // found by id, matching the 6 passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"include_toolbar_white"},
            new int[] {2},
            new int[] {com.daldalor.fan_engine.R.layout.include_toolbar_white});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.imageView, 3);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.headerLabel, 4);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.descriptionLabel, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityStoreClosedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityStoreClosedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single local field, the toolbar include, which onFieldChange handles as id
        // 0.
        super(bindingComponent, root, 1
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.daldalor.fan_engine.databinding.IncludeToolbarWhiteBinding) bindings[2]
            );
        // Clears the tags on the root and the container, then setRootTag marks root so this
        // binding can be found from it.
        this.coordinatorLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x2 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * True while this binding's own flags are nonzero or while the toolbar has pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any variableId.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.daldalor.fan_engine.databinding.IncludeToolbarWhiteBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a fieldId equal to BR._all sets bit 0x1 and returns true so a rebind is requested;
     * other field ids return false.
     */
    private boolean onChangeToolbar(com.daldalor.fan_engine.databinding.IncludeToolbarWhiteBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }

    /**
     * Zeroes the flags under the lock, then executes the toolbar include whatever bit was set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
