/*
 * Builds the concrete legend-dialog binding by mapping the inflated tree into a slot array and
 * passing each slot to the parent constructor as a typed view. The static tables give each id'd
 * view a fixed slot, with slot 0 reserved for the root layout. This binding watches no observable
 * values, so its rebind cycle only sets and clears a dirty flag. invalidateAll marks it dirty and
 * schedules a rebind, and executeBindings later resets the flag to zero.
 */
package com.daldalor.tennis_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldalor.tennis_app.R;

public class FragmentDrawsLegendDialogBindingImpl extends FragmentDrawsLegendDialogBinding {

    /**
     * Null because this layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the bindings array. Index 0 is not listed because the root
     * view takes it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 1);
        sViewsWithIds.put(R.id.closeButton, 2);
        sViewsWithIds.put(R.id.drawsLegendTitle, 3);
        sViewsWithIds.put(R.id.titleLine, 4);
        sViewsWithIds.put(R.id.drawsLive, 5);
        sViewsWithIds.put(R.id.drawsToday, 6);
        sViewsWithIds.put(R.id.drawsTap, 7);
        sViewsWithIds.put(R.id.drawsComplete, 8);
        sViewsWithIds.put(R.id.drawsCompleteText, 9);
        sViewsWithIds.put(R.id.check, 10);
        sViewsWithIds.put(R.id.drawsFollowing, 11);
        sViewsWithIds.put(R.id.following, 12);
        sViewsWithIds.put(R.id.drawsFollowingText, 13);
        sViewsWithIds.put(R.id.drawsPinch, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * The 15 slots are the root at index 0 plus the 14 id'd views at indices 1 to 14. If a view is
     * added to the table, this count must grow with it.
     */
    public FragmentDrawsLegendDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentDrawsLegendDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched. Each index here must match sViewsWithIds;
        // for example, R.id.check maps to 10, so bindings[10] is passed as the check argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read from the root, before setRootTag puts this
        // binding's own tag on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty right after construction, so the first pass of executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 is the one bit in the flag mapping below, so this marks the binding as
                // wholly dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the writers take, so a half-updated value is
        // never seen.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them in one synchronized step stops a concurrent
        // invalidateAll from being lost between the read and the reset. After this,
        // hasPendingBindings returns false.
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
