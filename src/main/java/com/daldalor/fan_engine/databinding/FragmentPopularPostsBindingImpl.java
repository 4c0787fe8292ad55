/*
 * Binds the popular-posts fragment layout. mapBindings fills an array of five view slots, and the
 * constructor hands three of them to the parent's fields while keeping the root LinearLayout and
 * the inner RelativeLayout privately. All later work passes through one dirty-flag word guarded by
 * this object's lock: invalidateAll sets it, onFieldChange ORs in the sponsor bit, and
 * executeBindings clears it before making the included sponsor cell run its own bindings.
 */
package com.daldalor.fan_engine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.BR;
import com.daldalor.fan_engine.R;

public class FragmentPopularPostsBindingImpl extends FragmentPopularPostsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 and 1 hold the root and its container, 2 holds the included sponsor cell,
        // and 3 and 4 hold the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The cell_sponsor layout is included inside the view in slot 1, and its binding is stored
        // in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"cell_sponsor"},
            new int[] {2},
            new int[] {R.layout.cell_sponsor});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recentPostsGridView, 3);
        sViewsWithIds.put(R.id.emptyView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentPopularPostsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPopularPostsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0 for the sponsor cell binding, which
        // onFieldChange routes below.
        super(bindingComponent, root, 1
            , (com.daldalor.fan_engine.views.EmptyView) bindings[4]
            , (android.widget.GridView) bindings[3]
            , (com.daldalor.fan_engine.databinding.CellSponsorBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh; bit 0x1 is left for sponsor changes reported
                // through onChangeSponsorView.
                mDirtyFlags = 0x2L;
        }
        // The included cell is invalidated too, so a full refresh also reaches its views.
        sponsorView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the sponsor cell counts as pending here, even when this object's own
        // flags are zero.
        if (sponsorView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the sponsor cell observes the same lifecycle as this binding.
        sponsorView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSponsorView((com.daldalor.fan_engine.databinding.CellSponsorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSponsorView(com.daldalor.fan_engine.databinding.CellSponsorBinding SponsorView, int fieldId) {
        // Only a whole-object change of the sponsor binding marks this binding dirty; any other
        // field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset under the lock, so a flag set after the reset stays set
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No local view depends on the flags; the pass only makes the sponsor cell run whatever it
        // has pending.
        executeBindingsOn(sponsorView);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored, and every id is reported as accepted.
        return true;
    }
}
