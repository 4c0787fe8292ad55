/*
 * Concrete binding for the order status layout. It maps the view tree into 35 slots, passes slots
 * 1 to 34 to the abstract parent's constructor and keeps the root RelativeLayout itself. Pending
 * work is tracked in a two-bit mask. The toolbar include is the only observed field: its changes
 * set bit 0x1, invalidateAll sets bit 0x2, and executeBindings clears the mask and forwards
 * execution to the toolbar only. Every change to the mask after its initial value is made under
 * this object's lock.
 */
package com.daldalor.fan_engine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.BR;

public class ActivityStoreOrderStatusBindingImpl extends ActivityStoreOrderStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits directly in the root (slot 0) and takes slot 1. The count of 35 is the
        // root, plus the toolbar, plus the 33 views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(35);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {1},
            new int[] {com.daldalor.fan_engine.R.layout.include_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Views with ids take slots 2 to 34; each slot number here must match the index cast for
        // that view in the constructor below.
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.orderNumberLayout, 2);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.orderNumberHeader, 3);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.orderNumberTextView, 4);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.inSeatLayout, 5);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.orderPayRelaxLayout, 6);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.onTheWay, 7);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.seatSelectionLayout, 8);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.sectionLabel, 9);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.sectionNumber, 10);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.rowLabel, 11);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.rowNumber, 12);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.seatLabel, 13);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.seatNumber, 14);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.orderStatusImagesContainer, 15);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.orderReceivedImageView, 16);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.orderReceivedLabel, 17);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.firstLine, 18);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.orderFulfilledLayout, 19);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.orderEnRouteImageView, 20);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.orderEnRouteTextView, 21);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.secondLine, 22);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.orderFulfilledImageView, 23);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.orderFulfilledTextView, 24);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.deliveryNoteLayout, 25);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.notesForPickup, 26);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.notesForPickupText, 27);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.statusFooter, 28);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.contactButton, 29);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.contactNumberTextView, 30);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.viewOrderDetailsContainer, 31);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.viewOrderDetailsButton, 32);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.newOrderButtonContainer, 33);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.newOrderButton, 34);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityStoreOrderStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 35-element array from the two tables; slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ActivityStoreOrderStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers only the toolbar. Arguments follow the parent's
        // alphabetical field order, so slot indices jump around: contactButton is slot 29 and
        // toolbar is slot 1.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[25]
            , (android.view.View) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[34]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.TextView) bindings[26]
            , (android.webkit.WebView) bindings[27]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[28]
            , (com.daldalor.fan_engine.databinding.IncludeToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[31]
            );
        // Slot 0, the root, has no public field and is kept here. Its tag is cleared after
        // mapping, and setRootTag records this binding on the root.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 belongs to no field. Assigning it drops any pending toolbar bit, because
                // the toolbar is invalidated directly next.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own mask first under the lock, then the toolbar's pending state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0, the toolbar, is observed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.daldalor.fan_engine.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(IncludeToolbarBinding Toolbar, int fieldId) {
        // Example: the toolbar reports BR._all and onFieldChange receives localFieldId 0. This
        // sets 0x1, so a mask of 0 becomes 0x1 and hasPendingBindings returns true. Other field
        // ids leave the mask unchanged and return false.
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
            // Copying and zeroing under the lock means a toolbar change during execution sets a
            // new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The toolbar is executed on every pass, regardless of which bits were set.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
        flag mapping end*/
}
