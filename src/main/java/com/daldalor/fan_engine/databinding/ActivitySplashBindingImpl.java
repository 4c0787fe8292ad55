/*
 * Connects the splash screen's inflated view tree to the typed fields of its parent binding.
 * mapBindings fills a 17-slot array in which slot 0 is the root RelativeLayout and slots 1 to 16
 * come from the id table; the constructor passes these on in the parent's parameter order. There
 * are no includes and no observed fields, so the single dirty bit only records that a pass was
 * requested, and executeBindings just clears it.
 */
package com.daldalor.fan_engine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySplashBindingImpl extends ActivitySplashBinding  {

    /**
     * Null because this layout has no include layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 16 are found by view id; with the root in slot 0 they make up the 17 slots
        // passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.coordinatorLayout, 1);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.appBarLayout, 2);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.collapsingToolbarLayout, 3);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.movingImageView, 4);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.videoView, 5);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.loadingSpinner, 6);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.startupOverlay, 7);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.welcomeLayout, 8);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.welcomeText, 9);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.onboardingText, 10);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.acceptButton, 11);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.skipOnboarding, 12);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.introNoteTextView, 13);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.poweredByImageView, 14);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.teamLogoImageView, 15);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.daldalorLogo, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings must run first, because every field the private constructor sets comes from its
     * array.
     */
    public ActivitySplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivitySplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 local fields, no observable fields are registered. The casts follow parameter
        // order; for example acceptButton comes from slot 11 and appBarLayout from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ProgressBar) bindings[6]
            , (com.daldalor.fan_engine.views.PanningImageView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.view.TextureView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's binding tag before setRootTag, so bind() can map this view back to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x1, the only flag, and asks for a pass; requestRebind schedules the pass rather
     * than running it inline.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true only while that bit is set, since there are no child bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Returns false in every case: nothing is observed, so no change can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
        }

    /**
     * Zeroing the flags under the lock is the whole pass; no view receives a value.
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
