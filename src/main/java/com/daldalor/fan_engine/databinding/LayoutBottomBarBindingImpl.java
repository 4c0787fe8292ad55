/*
 * Builds the concrete binding for layout_bottom_bar. A static table assigns each of six view IDs a
 * slot from 1 to 6, and mapBindings fills a seven-slot array from the inflated tree. The private
 * constructor casts each slot to its view type for the base class and keeps the LinearLayout root
 * from slot 0. Refresh state is one dirty-flag word guarded by this object's lock: invalidateAll
 * sets it and requests a rebind, executeBindings clears it, and hasPendingBindings reads it.
 */
package com.daldalor.fan_engine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public class LayoutBottomBarBindingImpl extends LayoutBottomBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.prevButton, 2);
        sViewsWithIds.put(R.id.likeButton, 3);
        sViewsWithIds.put(R.id.shareButton, 4);
        sViewsWithIds.put(R.id.commentButton, 5);
        // Six IDs plus the root slot give the array length of 7 passed to mapBindings; adding an
        // ID to this table requires raising that count to match.
        sViewsWithIds.put(R.id.nextButton, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public LayoutBottomBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutBottomBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the base constructor's parameters: commentButton is slot 5,
        // divider slot 1, likeButton 3, nextButton 6, prevButton 2, shareButton 4.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (View) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root view's plain tag once the mapping is done; setRootTag then attaches this
        // binding to the root so later bind calls can find it.
        this.rootLayout.setTag(null);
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
        // Returns true for any variableId without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were declared in the constructor, so no case exists and returning
        // false requests no rebind.
        switch (localFieldId) {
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
