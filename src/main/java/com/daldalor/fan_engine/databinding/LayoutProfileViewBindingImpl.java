/*
 * Binds a profile layout whose root LinearLayout holds two included child bindings (a beacon nav
 * cell and a profile include) plus plain views found by id. The constructor maps all 11 slots in
 * one pass, hands the views and children to the base class, then marks everything dirty and
 * requests a rebind. A dirty mask guarded by the instance lock records what must be redrawn: bit 0
 * when the beacon child reports a full change, bit 1 for the profile child, bit 2 for
 * invalidateAll. Rebinding clears the mask and forwards execution to the two children, because
 * this layout has no variables of its own.
 */
package com.daldalor.fan_engine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.daldalor.fan_engine.BR;
import com.daldalor.fan_engine.R;

public class LayoutProfileViewBindingImpl extends LayoutProfileViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: slot 0 is the root, slot 1 the profile header, slots 2 and 3 the included
        // children, and slots 4 to 10 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Index 0 names the parent view (the root), so the beacon cell is included under the root
        // and its binding lands in slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"cell_nav_drawer_beacon"},
            new int[] {3},
            new int[] {R.layout.cell_nav_drawer_beacon});
        // Index 1 is the profile header, so the profile include sits inside it and its binding
        // lands in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"include_profile"},
            new int[] {2},
            new int[] {R.layout.include_profile});
        // Only slots 4 to 10 are found by id; slots 1 to 3 are located through tags and includes
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameTextView, 4);
        sViewsWithIds.put(R.id.buttonLayout, 5);
        sViewsWithIds.put(R.id.historyButton, 6);
        sViewsWithIds.put(R.id.transactionHistoryImageView, 7);
        sViewsWithIds.put(R.id.signInHeader, 8);
        sViewsWithIds.put(R.id.profileImageView, 9);
        sViewsWithIds.put(R.id.signInTextView, 10);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public LayoutProfileViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutProfileViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching ids 0 and 1 in onFieldChange.
        // Arguments follow the base constructor's parameter order, not slot order, so buttonLayout
        // at slot 5 comes second.
        super(bindingComponent, root, 2
            , (CellNavDrawerBeaconBinding) bindings[3]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[9]
            , (IncludeProfileBinding) bindings[2]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[10]
            , (ImageView) bindings[7]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root and profile header were found through their binding tags, so those tags are
        // cleared once mapping is done.
        this.profileHeader.setTag(null);
        setRootTag(root);
        // Must run after the fields are set, because invalidateAll reaches into profileView and
        // beaconNavItem.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping child bits, since both children are
                // invalidated on the next lines.
                mDirtyFlags = 0x4L;
        }
        profileView.invalidateAll();
        beaconNavItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is reported if this mask or either child has anything dirty.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (profileView.hasPendingBindings()) {
            return true;
        }
        if (beaconNavItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is passed down so the included children observe with the same owner.
        profileView.setLifecycleOwner(lifecycleOwner);
        beaconNavItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the beacon child and field 1 the profile child; any other id is ignored and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBeaconNavItem((CellNavDrawerBeaconBinding) object, fieldId);
            case 1 :
                return onChangeProfileView((IncludeProfileBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBeaconNavItem(CellNavDrawerBeaconBinding BeaconNavItem, int fieldId) {
        // Only a whole-binding change from the child sets the bit; a change to a single child
        // property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileView(IncludeProfileBinding ProfileView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is cleared under the lock before the children run, so changes arriving during
        // their pass set fresh bits for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The profile child executes before the beacon child.
        executeBindingsOn(profileView);
        executeBindingsOn(beaconNavItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): beaconNavItem
        flag 1 (0x2L): profileView
        flag 2 (0x4L): null
    flag mapping end*/
}
