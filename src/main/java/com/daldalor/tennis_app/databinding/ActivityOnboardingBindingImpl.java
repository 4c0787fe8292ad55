/*
 * Fills the onboarding binding's fields from an inflated onboarding view tree and keeps its one
 * included layout, the gray dropdown, rebinding with it. The public constructor runs mapBindings
 * once with the tables built in the static block. The private constructor casts the resulting
 * slots into the parent's fields in the parent's argument order. From then on, mDirtyFlags,
 * guarded by the object's lock, records what changed: onFieldChange and invalidateAll set bits,
 * hasPendingBindings reads them, and executeBindings clears them and rebinds the dropdown.
 */
package com.daldalor.tennis_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityOnboardingBindingImpl extends ActivityOnboardingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nineteen slots, 0 through 18. The dropdown include lives inside the view at slot 1, the
        // search filter toolbar, and its binding is stored in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, 
            new String[] {"include_dropdown_options_gray"},
            new int[] {2},
            new int[] {com.daldalor.tennis_app.R.layout.include_dropdown_options_gray});
        // Slots 3 through 18 are views found by resource id. Slot 0 is the root and slot 1 a
        // tagged view, so neither appears in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.coordinatorLayout, 3);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.appBarLayout, 4);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.collapsingToolbarLayout, 5);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.topLayout, 6);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.phoneHeaderLayout, 7);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.phoneHeaderImage, 8);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.followPlayerAnimationView, 9);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.dontMissOutLabel, 10);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.followPlayerDescriptionLabel, 11);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.searchIcon, 12);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.searchEditText, 13);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.cancelSearchButton, 14);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.playersRecyclerView, 15);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.bottomToolBar, 16);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.skipButton, 17);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.continueButton, 18);
    }

    public ActivityOnboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 19 here must equal the size given to sIncludes, since the same slot numbers index
        // one array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order exactly. Swapping two
        // slots of the same type would still compile but bind the wrong views, while a type
        // mismatch fails at runtime with a ClassCastException.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.Button) bindings[14]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
            , (android.widget.Button) bindings[18]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.EditText) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.Button) bindings[17]
            , (com.daldalor.fan_engine.databinding.IncludeDropdownOptionsGrayBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Slots 0 and 1 were found by their binding tags, so those tags are cleared and the views
        // are left tag-free.
        this.onboardingLayout.setTag(null);
        this.searchFilterToolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x2 is the full-invalidation flag and overwrites the all-ones starting value. The
     * dropdown binding is invalidated too, before the rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        sortDropdownLayout.invalidateAll();
        requestRebind();
    }

    /**
     * True when this binding still has dirty bits or the dropdown has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sortDropdownLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Nothing is stored: every id and value returns true and leaves the dirty bits unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Passes the owner on to the dropdown so both bindings observe with the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sortDropdownLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the dropdown binding and no other local field exists, so other ids return
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSortDropdownLayout((com.daldalor.fan_engine.databinding.IncludeDropdownOptionsGrayBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x1 and returns true to request a rebind. Other field ids leave the
     * flags alone.
     */
    private boolean onChangeSortDropdownLayout(com.daldalor.fan_engine.databinding.IncludeDropdownOptionsGrayBinding SortDropdownLayout, int fieldId) {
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
     * Reading and clearing the flags in one locked step keeps changes made during the pass for the
     * next one. The only work done is running the dropdown's pending bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(sortDropdownLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sortDropdownLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
