/*
 * Wires the root frame layout to a single included streak-players card layout and keeps both in
 * step. It tracks pending work in a bit field, where bit 0 (0x1) marks a change reported by the
 * included card and bit 1 (0x2) marks a full invalidation. Invalidation, pending checks and
 * lifecycle owners are passed on to the included binding. Each rebind clears the bits and then
 * runs the included card's own pending bindings.
 */
package com.daldalor.tennis_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldalor.tennis_app.BR;

public class StreakPlayersCardFragmentBindingImpl extends StreakPlayersCardFragmentBinding {

    /**
     * Records that the root view at index 0 includes the card layout, whose binding is stored at
     * index 1 of the mapped bindings array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"card_streak_players_singles"},
            new int[] {1},
            new int[] {com.daldalor.tennis_app.R.layout.card_streak_players_singles});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public StreakPlayersCardFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps two views from the inflated hierarchy: index 0 is the root frame layout and index 1
        // is the included card's binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private StreakPlayersCardFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the included card is field 0, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.daldalor.tennis_app.databinding.CardStreakPlayersSinglesBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag so that setRootTag can then attach this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, so any earlier bits, including the all-ones
                // start value, collapse to the single invalidation bit.
                mDirtyFlags = 0x2L;
        }
        cardPlayersLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Still reports pending work when this binding is clean but the included card has unbound
        // changes.
        if (cardPlayersLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cardPlayersLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCardPlayersLayout((com.daldalor.tennis_app.databinding.CardStreakPlayersSinglesBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-binding change (BR._all) from the card sets bit 0; any other field id is
     * ignored and reports no change.
     */
    private boolean onChangeCardPlayersLayout(com.daldalor.tennis_app.databinding.CardStreakPlayersSinglesBinding CardPlayersLayout, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the lock, so a change arriving during the rebind
            // sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(cardPlayersLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Declares no variables of its own, so any id and value is accepted without storing
        // anything.
        return true;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardPlayersLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
