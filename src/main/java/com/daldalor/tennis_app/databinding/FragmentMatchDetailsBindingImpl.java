/*
 * Fills in the references declared by FragmentMatchDetailsBinding from an inflated view tree and
 * tracks when its two included bindings need a refresh. The public constructor walks the tree once
 * with mapBindings into a 27-slot array, and sIncludes and sViewsWithIds decide which view lands
 * in which slot. The private constructor then casts each slot to its field. The shared state is
 * mDirtyFlags, guarded by synchronizing on this: change callbacks set bits in it, invalidateAll
 * resets it, and executeBindings clears it before running the children's pending work. Lifecycle
 * owners and invalidation are passed on to both children.
 */
package com.daldalor.tennis_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldalor.tennis_app.R;

public class FragmentMatchDetailsBindingImpl extends FragmentMatchDetailsBinding {

    /**
     * Slot 1 (bottomLayout) holds two included layouts, found by their layout names and placed in
     * slots 2 and 3 with the matching layout resources. The 27 is the total slot count and must
     * equal the array size given to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(1, 
            new String[] {"picks_percentages_layout", "cell_sponsor"},
            new int[] {2, 3},
            new int[] { com.daldalor.tennis_app.R.layout.picks_percentages_layout,
                com.daldalor.tennis_app.R.layout.cell_sponsor});
        // Each view id maps to one slot. For example, R.id.appBarLayout goes to slot 4, which the
        // private constructor casts to AppBarLayout. The root and bottomLayout are not listed
        // here; they reach slots 0 and 1 through the tags that the constructor later clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 5);
        sViewsWithIds.put(R.id.topLayout, 6);
        sViewsWithIds.put(R.id.backgroundImageView, 7);
        sViewsWithIds.put(R.id.teamLayout, 8);
        sViewsWithIds.put(R.id.team1ProfileView, 9);
        sViewsWithIds.put(R.id.team2ProfileView, 10);
        sViewsWithIds.put(R.id.vsTextView, 11);
        sViewsWithIds.put(R.id.followDescTextView, 12);
        sViewsWithIds.put(R.id.viewInDrawsButtonLayout, 13);
        sViewsWithIds.put(R.id.viewInDrawsImageView, 14);
        sViewsWithIds.put(R.id.viewInDrawsTextView, 15);
        sViewsWithIds.put(R.id.courtNameOrder, 16);
        sViewsWithIds.put(R.id.matchLayout, 17);
        sViewsWithIds.put(R.id.matchView, 18);
        sViewsWithIds.put(R.id.statsTrackerToggle, 19);
        sViewsWithIds.put(R.id.statsTrackerTextView, 20);
        sViewsWithIds.put(R.id.trackerArrowImage, 21);
        sViewsWithIds.put(R.id.trackerStatsLayout, 22);
        sViewsWithIds.put(R.id.labelTextView, 23);
        sViewsWithIds.put(R.id.playerDetailLayout, 24);
        sViewsWithIds.put(R.id.faceoffsTextView, 25);
        sViewsWithIds.put(R.id.faceoffsLayout, 26);
    }

    public FragmentMatchDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs once per instance, and its array goes straight to the private
        // constructor, so view lookup happens only during construction.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentMatchDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed up is the local field count, matching ids 0 and 1 in onFieldChange. The
        // slot in each cast must agree with the tables above: bindings[16] is courtNameOrder
        // because R.id.courtNameOrder maps to 16.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (com.daldalor.fan_engine.views.ShrinkToFitTextView) bindings[12]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[17]
            , (com.daldalor.tennis_app.views.MatchCellView) bindings[18]
            , (PicksPercentagesLayoutBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[24]
            , (com.daldalor.fan_engine.databinding.CellSponsorBinding) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            , (com.daldalor.tennis_app.views.TeamProfileView) bindings[9]
            , (com.daldalor.tennis_app.views.TeamProfileView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            );
        // Clearing these tags removes the markers mapBindings used to find the root and
        // bottomLayout. setRootTag then records this binding on the root so it can be looked up
        // from the view later, and invalidateAll schedules the first binding pass.
        this.bottomLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit the mapping below lists as null, used for a full invalidation.
                // The children are invalidated only after the lock is released.
                mDirtyFlags = 0x4L;
        }
        picksPercentages.invalidateAll();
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
        if (picksPercentages.hasPendingBindings()) {
            return true;
        }
        if (sponsorLayout.hasPendingBindings()) {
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
        // The owner goes to both children after the superclass records it, so the included layouts
        // observe the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        picksPercentages.setLifecycleOwner(lifecycleOwner);
        sponsorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePicksPercentages((PicksPercentagesLayoutBinding) object, fieldId);
            case 1 :
                return onChangeSponsorLayout((com.daldalor.fan_engine.databinding.CellSponsorBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, meaning any change of the included binding, sets bit 0x1 and returns true.
     * Other field ids are ignored.
     */
    private boolean onChangePicksPercentages(PicksPercentagesLayoutBinding PicksPercentages, int fieldId) {
        switch (fieldId) {
            // any change of the included binding
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern as the previous method, but it sets bit 0x2 for sponsorLayout.
     */
    private boolean onChangeSponsorLayout(com.daldalor.fan_engine.databinding.CellSponsorBinding SponsorLayout, int fieldId) {
        switch (fieldId) {
            // any change of the included binding
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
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
        executeBindingsOn(picksPercentages);
        executeBindingsOn(sponsorLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): picksPercentages
        flag 1 (0x2L): sponsorLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
