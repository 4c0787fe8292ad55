/*
 * Builds the notifications onboarding binding from an inflated view tree that has no included
 * layouts and no observed fields. The public constructor maps the tree once into 14 slots using
 * the id table. The private constructor casts the slots into the parent's fields and keeps the
 * root layout itself. Dirty tracking uses one bit: invalidateAll sets it, hasPendingBindings
 * reports it, and executeBindings clears it. Since nothing is bound, a binding pass only resets
 * the flag.
 */
package com.daldalor.tennis_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityOnboardingNotificationsBindingImpl extends ActivityOnboardingNotificationsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null, because no included layouts are mapped for this tree.
        sIncludes = null;
        // Slots 1 through 13 come from resource ids. Slot 0 is the root, which is located without
        // an id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.coordinatorLayout, 1);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.appBarLayout, 2);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.collapsingToolbarLayout, 3);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.phoneHeaderLayout, 4);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.phoneHeaderImage, 5);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.followPlayerAnimationView, 6);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.dontMissOutLabel, 7);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.headerLabel, 8);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.descriptionLabel, 9);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.notificationsRecyclerView, 10);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.bottomToolBar, 11);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.skipButton, 12);
        sViewsWithIds.put(com.daldalor.tennis_app.R.id.continueButton, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityOnboardingNotificationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 covers slots 0 through 13, the highest being continueButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityOnboardingNotificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
            , (android.widget.Button) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.Button) bindings[12]
            );
        // The parent has no field for the root view from slot 0, so it is held here.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root was located by its binding tag, which is cleared to null.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag and replaces the all-ones starting value.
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
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With no observed fields, every change report returns false and no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Clears the flags under the lock. There are no bound expressions or included bindings to run
     * afterward.
     */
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
