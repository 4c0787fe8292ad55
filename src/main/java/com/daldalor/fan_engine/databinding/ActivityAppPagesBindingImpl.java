/*
 * Binds the activity_app_pages layout. Its root relative layout holds the included toolbar binding
 * and three views with ids. The view slots filled by mapBindings go to the parent fields. The
 * toolbar is the single observed local field, so a change reported by the toolbar sets a dirty bit
 * here. Invalidation, pending checks and the lifecycle owner are passed on to it, and execution
 * only runs the toolbar's bindings.
 */
package com.daldalor.fan_engine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldalor.fan_engine.BR;
import com.daldalor.fan_engine.R;

public class ActivityAppPagesBindingImpl extends ActivityAppPagesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: slot 0 is the root appPages layout, slot 1 the included toolbar, and slots 2
        // to 4 the views with ids listed below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {1},
            new int[] {R.layout.include_toolbar});
        // Each slot number here must match the index cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navDrawerBackgroundView, 2);
        sViewsWithIds.put(R.id.appPageImage, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    /**
     * Starts with every bit set, so the binding is pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityAppPagesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAppPagesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the toolbar, which onFieldChange matches
        // by that id.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.daldalor.fan_engine.databinding.IncludeToolbarBinding) bindings[1]
            );
        // Clears the root's tag, which binding lookup set.
        this.appPages.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidation flag, kept apart from 0x1, which records
                // toolbar changes.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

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

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the toolbar, is observed, so every other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.daldalor.fan_engine.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(IncludeToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // Only an all-fields notification counts: it sets bit 0x1 and returns true, which
            // tells the base class this binding changed. Other field ids return false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The flags are read and cleared under the lock, and the only work is running the
        // toolbar's bindings, whichever bits were set.
        executeBindingsOn(toolbar);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
