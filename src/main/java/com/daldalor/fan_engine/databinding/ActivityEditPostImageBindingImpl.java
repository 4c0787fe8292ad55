/*
 * Concrete binding for the edit-post-image layout: it maps ten views into an array, passes them to
 * the abstract parent and tracks three dirty bits. Its own executeBindings evaluates nothing; it
 * clears the bits and rebinds the content include and then the stickers include. Change notices
 * from either include reach onFieldChange and set that include's bit. Invalidation, the pending
 * check and the lifecycle owner all fan out to both children.
 */
package com.daldalor.fan_engine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.BR;
import com.daldalor.fan_engine.R;

public class ActivityEditPostImageBindingImpl extends ActivityEditPostImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the CoordinatorLayout root, 1 and 2 the included bindings, 3 to 9 the id
        // views.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Both layouts sit directly under the root (slot 0); the two arrays pair by position, so
        // content_edit_post_image goes to slot 1 and stickers_layout to slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"content_edit_post_image", "stickers_layout"},
            new int[] {1, 2},
            new int[] {R.layout.content_edit_post_image, R.layout.stickers_layout});
        // An id view maps to its slot, for example R.id.rotate to slot 9, which the constructor
        // casts to ImageView for the rotate field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.cancel, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.done, 6);
        sViewsWithIds.put(R.id.stickersBtn, 7);
        sViewsWithIds.put(R.id.trash, 8);
        sViewsWithIds.put(R.id.rotate, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityEditPostImageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns the ten-element array the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityEditPostImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: cancel is slot 4, done
        // slot 6, editableContent slot 1.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (com.daldalor.fan_engine.databinding.ContentEditPostImageBinding) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (com.daldalor.fan_engine.databinding.StickersLayoutBinding) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.ImageView) bindings[8]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit; the two lower bits belong to the included
                // bindings.
                mDirtyFlags = 0x4L;
        }
        // The children must be invalidated as well, because this binding's rebind only forwards to
        // them.
        editableContent.invalidateAll();
        stickersLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here, checked outside the lock.
        if (editableContent.hasPendingBindings()) {
            return true;
        }
        if (stickersLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes observe LiveData under the same owner as this binding.
        editableContent.setLifecycleOwner(lifecycleOwner);
        stickersLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is stickersLayout and 1 is editableContent, the reverse of the order used
        // in invalidateAll and executeBindings; ids, cases and flag bits must stay in step.
        switch (localFieldId) {
            case 0 :
                return onChangeStickersLayout((com.daldalor.fan_engine.databinding.StickersLayoutBinding) object, fieldId);
            case 1 :
                return onChangeEditableContent((com.daldalor.fan_engine.databinding.ContentEditPostImageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStickersLayout(com.daldalor.fan_engine.databinding.StickersLayoutBinding StickersLayout, int fieldId) {
        // Only BR._all sets bit 0x1 and returns true; a specific property id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditableContent(com.daldalor.fan_engine.databinding.ContentEditPostImageBinding EditableContent, int fieldId) {
        // Same rule for the content include, setting bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so a change during the children's rebind sets a
            // new bit rather than being cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Content is rebound before the stickers layer.
        executeBindingsOn(editableContent);
        executeBindingsOn(stickersLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stickersLayout
        flag 1 (0x2L): editableContent
        flag 2 (0x4L): null
    flag mapping end*/
}
