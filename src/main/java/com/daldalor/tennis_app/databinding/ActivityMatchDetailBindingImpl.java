/*
 * Connects the match detail screen's inflated views to typed fields and keeps two included
 * layouts, the toolbar and the sponsor cell, rebinding in step with this binding. The public
 * constructor walks the view tree once through mapBindings, using the include table and the id
 * table built in the static block. It hands the resulting slot array to the private constructor,
 * which casts each slot into the parent class. After that, invalidateAll, onFieldChange,
 * hasPendingBindings and executeBindings share mDirtyFlags under the object's lock: changes set
 * bits, and executeBindings clears them and forwards the rebinding to both included bindings.
 */
package com.daldalor.tennis_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMatchDetailBindingImpl extends ActivityMatchDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 22 is the length of the slot array that mapBindings fills, so valid slot
        // numbers run from 0 to 21, the highest being faceoffsLayout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        // The include_toolbar layout sits inside the view at slot 1, the collapsing toolbar, and
        // its binding lands in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"include_toolbar"},
            new int[] {3},
            new int[] {com.daldalor.tennis_app.R.layout.include_toolbar});
        // The cell_sponsor layout sits inside the view at slot 2, the bottom layout, and its
        // binding lands in slot 4.
        sIncludes.setIncludes(2, 
            new String[] {"cell_sponsor"},
            new int[] {4},
            new int[] {com.daldalor.tennis_app.R.layout.cell_sponsor});
        // Places views found by resource id, slots 5 through 21. Slots 0 to 2 are tagged views
        // found without this table, and slots 3 and 4 come from the includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.appBarLayout, 5);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.backgroundImageView, 6);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.teamLayout, 7);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.team1ProfileView, 8);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.team2ProfileView, 9);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.vsTextView, 10);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.followDescTextView, 11);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.courtNameOrder, 12);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.matchView, 13);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.statsTrackerToggle, 14);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.statsTrackerTextView, 15);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.trackerArrowImage, 16);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.trackerStatsLayout, 17);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.labelTextView, 18);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.playerDetailLayout, 19);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.faceoffsTextView, 20);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.faceoffsLayout, 21);
    }
    // views
    @NonNull
    private final com.daldalor.fan_engine.databinding.IncludeToolbarBinding mboundView3;

    /**
     * The 22 passed here must match the size given to sIncludes, because both tables index the
     * same array and a higher slot would not fit.
     */
    public ActivityMatchDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityMatchDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument 1 reserves one observed local field. That field is the sponsor binding,
        // which onFieldChange routes under id 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (com.daldalor.fan_engine.views.ShrinkToFitTextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (com.daldalor.tennis_app.views.MatchCellView) bindings[13]
            , (android.widget.LinearLayout) bindings[19]
            , (com.daldalor.fan_engine.databinding.CellSponsorBinding) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.daldalor.tennis_app.views.TeamProfileView) bindings[8]
            , (com.daldalor.tennis_app.views.TeamProfileView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[10]
            );
        // Slots 0 to 2 were located by their binding tags, so those tags are cleared here and the
        // views are left with a null tag.
        this.bottomLayout.setTag(null);
        this.collapsingToolbarLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        // The toolbar include has no public field, so it is held here and registered as a
        // contained binding so it follows this binding's rebinds.
        this.mboundView3 = (com.daldalor.fan_engine.databinding.IncludeToolbarBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        // Stores this binding on the root view so that a later bind call on the same view can find
        // it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x2, the flag tied to no field, which replaces the all-ones starting value. It
     * then invalidates both included bindings so a full rebind reaches them before requestRebind
     * schedules the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        mboundView3.invalidateAll();
        sponsorLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or if either included binding has
     * pending work of its own. The lock covers only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (sponsorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variable is stored here: any id and value return true without changing state or dirty
     * bits.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        sponsorLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the sponsor binding, is observed. Any other id returns false, so no
     * rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSponsorLayout((com.daldalor.fan_engine.databinding.CellSponsorBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x1 and returns true, which asks for a rebind. Other field ids leave the
     * flags alone.
     */
    private boolean onChangeSponsorLayout(com.daldalor.fan_engine.databinding.CellSponsorBinding SponsorLayout, int fieldId) {
        switch (fieldId) {
            // 0 stands for a change of the whole included binding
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
     * The dirty bits are read and reset together under the lock, so a change that arrives while
     * bindings run sets bits again for the next pass instead of being lost. This binding has no
     * expressions of its own; its work is to run the toolbar and sponsor bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView3);
        executeBindingsOn(sponsorLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sponsorLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
