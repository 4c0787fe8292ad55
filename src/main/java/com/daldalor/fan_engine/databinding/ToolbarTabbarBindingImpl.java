/*
 * Concrete binding for the toolbar tab bar layout. In one pass it resolves the toolbar root and
 * nine child views by id, stores them in the parent's fields, attaches itself to the root view and
 * requests a first rebind. After that, bindings only clear a dirty flag, because the class stores
 * no variables and observes no fields.
 */
package com.daldalor.fan_engine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldalor.fan_engine.R;

public class ToolbarTabbarBindingImpl extends ToolbarTabbarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers index the array returned by mapBindings. Nine ids plus the root at slot 0
        // give the size of 10 used below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_order, 1);
        sViewsWithIds.put(R.id.toolbar_back_button, 2);
        sViewsWithIds.put(R.id.toolbarTextView, 3);
        sViewsWithIds.put(R.id.homeImageView, 4);
        sViewsWithIds.put(R.id.alertInboxLayout, 5);
        sViewsWithIds.put(R.id.alertInboxIcon, 6);
        sViewsWithIds.put(R.id.alertInboxBadge, 7);
        sViewsWithIds.put(R.id.action_reward, 8);
        sViewsWithIds.put(R.id.article_share, 9);
    }

    public ToolbarTabbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ToolbarTabbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slots are taken out of sequence. For
        // example, actionReward takes slot 8 and toolbar, the root, takes slot 0. Any change to an
        // id-to-slot entry above must be matched here.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.toolbar.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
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
        // Stores nothing and returns true for any variable id.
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
        // Reads and clears the flags under the lock, so an invalidateAll racing with this call
        // sets its bit either before the clear or after it.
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
