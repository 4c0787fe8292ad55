/*
 * Concrete binding for layout_challenge_entry whose root is a CardView, so it keeps no separate
 * root field and uses challengeObjectCard instead. Nine view IDs get slots 1 to 9, and mapBindings
 * fills a ten-slot array with the root at slot 0. The private constructor then casts each slot
 * into the base class's parameter list. invalidateAll, hasPendingBindings and executeBindings
 * share one dirty-flag word under this object's lock.
 */
package com.daldalor.fan_engine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.daldalor.fan_engine.R;

public class LayoutChallengeEntryBindingImpl extends LayoutChallengeEntryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.challengeObject, 1);
        sViewsWithIds.put(R.id.challengeHeader, 2);
        sViewsWithIds.put(R.id.profileImage, 3);
        sViewsWithIds.put(R.id.challengeName, 4);
        sViewsWithIds.put(R.id.challengeEntries, 5);
        sViewsWithIds.put(R.id.positionCount, 6);
        sViewsWithIds.put(R.id.pagerDotsLayout, 7);
        sViewsWithIds.put(R.id.viewAllButton, 8);
        // Nine IDs plus the root slot give the length of 10 passed to mapBindings.
        sViewsWithIds.put(R.id.enterChallengeButton, 9);
    }

    public LayoutChallengeEntryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutChallengeEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, goes to challengeObjectCard. The rest map as challengeEntries 5,
        // challengeHeader 2, challengeName 4, challengeObject 1, enterChallengeButton 9,
        // pagerDotsLayout 7, positionCount 6, profileImage 3, viewAllButton 8.
        super(bindingComponent, root, 0
            , (ViewPager) bindings[5]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[1]
            , (CardView) bindings[0]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[6]
            , (ImageView) bindings[3]
            , (TextView) bindings[8]
            );
        // This runs after super() has assigned the field, so the inherited reference already
        // points at the root; its plain tag is cleared, and then the binding is attached to the
        // root.
        this.challengeObjectCard.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1 and requests the first rebind.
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
        // Reports success for any variableId while keeping nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered (count 0), so no case matches and false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting to 0 makes hasPendingBindings return false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
