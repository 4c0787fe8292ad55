/*
 * Concrete binding for layout_challenge_entry_post. Three view IDs get slots 1 to 3, and
 * mapBindings fills a four-slot array from the inflated tree. The private constructor casts the
 * slots into the base class's fields and keeps the RelativeLayout root from slot 0. One dirty-flag
 * word, guarded by this object's lock, is set by invalidateAll, read by hasPendingBindings and
 * cleared by executeBindings.
 */
package com.daldalor.fan_engine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public class LayoutChallengeEntryPostBindingImpl extends LayoutChallengeEntryPostBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 1);
        sViewsWithIds.put(R.id.contentImageView, 2);
        // Three IDs plus the root slot make the count of 4 passed to mapBindings.
        sViewsWithIds.put(R.id.isVideo, 3);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public LayoutChallengeEntryPostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutChallengeEntryPostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes contentImageView, slot 3 isVideo and slot 1 videoView, following the base
        // constructor's parameter order rather than slot order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (VideoView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag after mapping; setRootTag then attaches this binding to the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1 with a rebind requested, replacing the all-ones value the field
        // initializer set after super() returned.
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
        // Any variableId is reported as set; nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting to 0 makes hasPendingBindings return false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
