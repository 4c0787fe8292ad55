/*
 * Concrete binding for the news screen. A static table assigns slots to the views with ids. The
 * constructor fills a five-slot array from the inflated tree and passes the slots to the parent
 * constructor. The binding keeps no variables and only relays rebind work to the included sponsor
 * layout. A long of dirty flags tracks whether a pass is pending for this binding, and
 * hasPendingBindings also asks the child.
 */
package com.daldalor.tennis_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldalor.tennis_app.R;

public class FragmentTennisNewsBindingImpl extends FragmentTennisNewsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are five slots: 0 is the root RelativeLayout, 1 is the included cell_sponsor, and
        // 2 to 4 are the scroll view, the list and the empty view.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include sits under slot 0 and its binding object goes into slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"cell_sponsor"},
            new int[] {1},
            new int[] {R.layout.cell_sponsor});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 2);
        sViewsWithIds.put(R.id.newsRecyclerView, 3);
        sViewsWithIds.put(R.id.emptyView, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentTennisNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 must cover every slot used in the table above and in the casts of the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentTennisNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives the sponsor binding observed field 0, which onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.daldalor.fan_engine.views.EmptyView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.daldalor.fan_engine.databinding.CellSponsorBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout tag from the root. setRootTag then attaches this binding to the root
        // for later lookup by bind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag with no field attached and requests a full pass. The sponsor
                // child has its own flags, so it is invalidated directly.
                mDirtyFlags = 0x2L;
        }
        sponsorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked too, so a pending sponsor rebind keeps this binding reported as
        // pending.
        if (sponsorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included layout observes the same lifecycle as this one.
        sponsorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSponsorLayout((com.daldalor.fan_engine.databinding.CellSponsorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSponsorLayout(com.daldalor.fan_engine.databinding.CellSponsorBinding SponsorLayout, int fieldId) {
        // fieldId 0 means all of the child's fields changed, so flag 0x1 is set and true is
        // returned. Other field ids change nothing.
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            // The flags are swapped to zero under the lock, so a change during the pass sets them
            // again instead of being lost.
            mDirtyFlags = 0;
        }
        // Runs the sponsor binding's pending work in the same pass as this one.
        executeBindingsOn(sponsorLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is kept, and every id is reported as handled.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sponsorLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
