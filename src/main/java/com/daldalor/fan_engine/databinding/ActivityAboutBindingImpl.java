/*
 * Binds the activity_about layout, whose root linear layout also holds an included toolbar layout.
 * The static tables give each view a fixed slot in the array that mapBindings fills, and the
 * constructor hands those slots to the parent fields. The layout has no variables or observed
 * fields of its own. Invalidation, pending checks, lifecycle owner and execution therefore all
 * forward to the included toolbar binding.
 */
package com.daldalor.fan_engine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldalor.fan_engine.R;

public class ActivityAboutBindingImpl extends ActivityAboutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots in total: slot 0 is the root, slot 1 the included toolbar binding, and slots
        // 2 to 4 the views with ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {1},
            new int[] {R.layout.include_toolbar});
        // These slot numbers must match the indexes read from bindings in the private constructor;
        // a mismatch would cast the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.debugScrollView, 2);
        sViewsWithIds.put(R.id.mainLayout, 3);
        sViewsWithIds.put(R.id.logoImageView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.daldalor.fan_engine.databinding.IncludeToolbarBinding mboundView01;

    /**
     * Starts as all bits set, so a fresh binding counts as pending until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange below
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView01 = (com.daldalor.fan_engine.databinding.IncludeToolbarBinding) bindings[1];
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, which binding lookup set, so the view does not keep a stale tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only flag, bit 0x1, then marks the toolbar dirty as well, so a single
                // rebind refreshes both.
                mDirtyFlags = 0x1L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar counts as pending here too, so callers waiting on this binding also
        // wait for the included layout.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Stores nothing and reports true for any variable id.
     */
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
        // Reads and clears the flags under the lock, so a concurrent invalidate sets fresh bits
        // for the next pass. The only work is running the toolbar's bindings.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView01);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
