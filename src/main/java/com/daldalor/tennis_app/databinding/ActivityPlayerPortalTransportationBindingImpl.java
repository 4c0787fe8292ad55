/*
 * Connects the transportation-request screen's view tree to its binding fields and keeps one dirty
 * bit per observed include. The public constructor has mapBindings sort views into an 18-slot
 * array, using include slots 5 to 12 and id-only slots 13 to 17. The private constructor unpacks
 * those slots into the superclass fields, keeps the toolbar binding privately and calls
 * invalidateAll. Changes from includes arrive through onFieldChange and set bits 0x1 to 0x40.
 * executeBindings takes and clears the bits under the lock, then runs the pending work of all
 * eight included bindings, while invalidateAll, hasPendingBindings and setLifecycleOwner reach the
 * same eight.
 */
package com.daldalor.tennis_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldalor.tennis_app.R;

public class ActivityPlayerPortalTransportationBindingImpl extends ActivityPlayerPortalTransportationBinding  {

    /**
     * Maps each parent slot to the layouts included in it and the array slot for each include's
     * binding; 18 must equal the slot count given to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // The toolbar include inside slot 1 gets slot 5 and is kept privately as mboundView1.
        sIncludes.setIncludes(1, 
            new String[] {"include_toolbar"},
            new int[] {5},
            new int[] {com.daldalor.tennis_app.R.layout.include_toolbar});
        // Five drop-downs inside slot 2 take slots 6 to 10: the constructor reads 6 as dateField,
        // 7 as timeField, 8 as pickupField, 9 as destinationField and 10 as passengerCountField.
        sIncludes.setIncludes(2, 
            new String[] {"include_drop_down_field", "include_drop_down_field", "include_drop_down_field", "include_drop_down_field", "include_drop_down_field"},
            new int[] {6, 7, 8, 9, 10},
            new int[] {com.daldalor.tennis_app.R.layout.include_drop_down_field,
                com.daldalor.tennis_app.R.layout.include_drop_down_field,
                com.daldalor.tennis_app.R.layout.include_drop_down_field,
                com.daldalor.tennis_app.R.layout.include_drop_down_field,
                com.daldalor.tennis_app.R.layout.include_drop_down_field});
        // submitButton's binding lands in slot 11, and the transparent include in slot 4 below
        // gives specialRequestButton slot 12.
        sIncludes.setIncludes(3, 
            new String[] {"include_primary_color_button"},
            new int[] {11},
            new int[] {com.daldalor.tennis_app.R.layout.include_primary_color_button});
        sIncludes.setIncludes(4, 
            new String[] {"include_transparent_button"},
            new int[] {12},
            new int[] {com.daldalor.tennis_app.R.layout.include_transparent_button});
        // Id-only views follow the includes: submissionNote 13, childSeatContainer 14, checkBox
        // 15, childSeatLabel 16, specialRequestText 17.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.submissionNote, 13);
        sViewsWithIds.put(R.id.childSeatContainer, 14);
        sViewsWithIds.put(R.id.checkBox, 15);
        sViewsWithIds.put(R.id.childSeatLabel, 16);
        sViewsWithIds.put(R.id.specialRequestText, 17);
    }
    // views
    @Nullable
    private final com.daldalor.fan_engine.databinding.IncludeToolbarBinding mboundView1;
    /**
     * The parents of the two button includes, slots 3 and 4, are held only to clear their tags.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;

    public ActivityPlayerPortalTransportationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills the array that the private constructor
        // indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityPlayerPortalTransportationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is one observed field per include that reports through onFieldChange, matching
        // cases 0 to 6; the toolbar is not observed.
        super(bindingComponent, root, 7
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (IncludeDropDownFieldBinding) bindings[6]
            , (IncludeDropDownFieldBinding) bindings[9]
            , (IncludeDropDownFieldBinding) bindings[10]
            , (IncludeDropDownFieldBinding) bindings[8]
            , (com.daldalor.fan_engine.databinding.IncludeTransparentButtonBinding) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) bindings[11]
            , (IncludeDropDownFieldBinding) bindings[7]
            );
        // Clears the tags mapBindings used to find these views.
        this.appBarLayout.setTag(null);
        this.container.setTag(null);
        this.coordinatorLayout.setTag(null);
        // The toolbar binding from slot 5 becomes part of this binding but is not exposed.
        this.mboundView1 = (com.daldalor.fan_engine.databinding.IncludeToolbarBinding) bindings[5];
        setContainedBinding(this.mboundView1);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        // The root is tagged with this binding before invalidateAll forces the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x80, one bit above the seven include bits; for example,
                // a later pickup change ORs in 0x10, giving 0x90 until executeBindings reads it
                // and resets the field to 0.
                mDirtyFlags = 0x80L;
        }
        // Each of the eight includes is invalidated too, and requestRebind then schedules the
        // pass.
        mboundView1.invalidateAll();
        dateField.invalidateAll();
        timeField.invalidateAll();
        pickupField.invalidateAll();
        destinationField.invalidateAll();
        passengerCountField.invalidateAll();
        submitButton.invalidateAll();
        specialRequestButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Local bits are checked before the includes, and the check returns at the first
            // include with pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (dateField.hasPendingBindings()) {
            return true;
        }
        if (timeField.hasPendingBindings()) {
            return true;
        }
        if (pickupField.hasPendingBindings()) {
            return true;
        }
        if (destinationField.hasPendingBindings()) {
            return true;
        }
        if (passengerCountField.hasPendingBindings()) {
            return true;
        }
        if (submitButton.hasPendingBindings()) {
            return true;
        }
        if (specialRequestButton.hasPendingBindings()) {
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
        // The owner reaches the toolbar and all seven observed includes, so they follow one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        dateField.setLifecycleOwner(lifecycleOwner);
        timeField.setLifecycleOwner(lifecycleOwner);
        pickupField.setLifecycleOwner(lifecycleOwner);
        destinationField.setLifecycleOwner(lifecycleOwner);
        passengerCountField.setLifecycleOwner(lifecycleOwner);
        submitButton.setLifecycleOwner(lifecycleOwner);
        specialRequestButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each localFieldId maps to one include's handler; for example, 5 reaches
        // onChangePassengerCountField, which sets 0x20. An id outside 0 to 6 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDateField((IncludeDropDownFieldBinding) object, fieldId);
            case 1 :
                return onChangeSpecialRequestButton((com.daldalor.fan_engine.databinding.IncludeTransparentButtonBinding) object, fieldId);
            case 2 :
                return onChangeDestinationField((IncludeDropDownFieldBinding) object, fieldId);
            case 3 :
                return onChangeTimeField((IncludeDropDownFieldBinding) object, fieldId);
            case 4 :
                return onChangePickupField((IncludeDropDownFieldBinding) object, fieldId);
            case 5 :
                return onChangePassengerCountField((IncludeDropDownFieldBinding) object, fieldId);
            case 6 :
                return onChangeSubmitButton((com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDateField(IncludeDropDownFieldBinding ViewModel, int fieldId) {
        // A change counts only when fieldId is 0; other ids return false without setting the bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpecialRequestButton(com.daldalor.fan_engine.databinding.IncludeTransparentButtonBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDestinationField(IncludeDropDownFieldBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeField(IncludeDropDownFieldBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePickupField(IncludeDropDownFieldBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePassengerCountField(IncludeDropDownFieldBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubmitButton(com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to 0 inside the lock means bits set during the pass are not wiped out
        // and trigger a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All included bindings run their pending work, toolbar first, without regard to which
        // bits were taken.
        executeBindingsOn(mboundView1);
        executeBindingsOn(dateField);
        executeBindingsOn(timeField);
        executeBindingsOn(pickupField);
        executeBindingsOn(destinationField);
        executeBindingsOn(passengerCountField);
        executeBindingsOn(submitButton);
        executeBindingsOn(specialRequestButton);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dateField
        flag 1 (0x2L): specialRequestButton
        flag 2 (0x4L): destinationField
        flag 3 (0x8L): timeField
        flag 4 (0x10L): pickupField
        flag 5 (0x20L): passengerCountField
        flag 6 (0x40L): submitButton
        flag 7 (0x80L): null
    flag mapping end*/
}
