/*
 * Wires the settings-edit screen's inflated view tree to typed fields and keeps seven included
 * child bindings in step with it. mapBindings walks the root once, using the static include and id
 * tables, and fills a 15-slot array whose entries the constructor hands to the parent class in
 * that class's own argument order. A single long of dirty bits, guarded by this object's lock,
 * records which include reported a full change. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each fan out to the same seven includes. executeBindings
 * sets no view properties itself, so a rebind only re-executes the child bindings.
 */
package com.daldalor.fan_engine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySettingsEditBindingImpl extends ActivitySettingsEditBinding  {

    /**
     * Maps each parent slot to the include layouts nested directly under it, so mapBindings can
     * place each inflated child binding at a fixed slot.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots for views found by id rather than by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 15 to match the slot count passed to mapBindings, so slots run from 0 to 14.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // The root (slot 0) directly holds the toolbar include at slot 5 and the save-button
        // include at slot 11; the three arrays are parallel, with one entry per include.
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar", "include_primary_color_button"},
            new int[] {5, 11},
            new int[] {com.daldalor.fan_engine.R.layout.include_toolbar,
                com.daldalor.fan_engine.R.layout.include_primary_color_button});
        // Slot 1, the LinearLayout that becomes editProfileButton, holds the profile include at
        // slot 6.
        sIncludes.setIncludes(1, 
            new String[] {"include_profile"},
            new int[] {6},
            new int[] {com.daldalor.fan_engine.R.layout.include_profile});
        // Slot 2 holds two edit-field includes; the constructor turns slot 7 into firstNameField
        // and slot 8 into lastNameField.
        sIncludes.setIncludes(2, 
            new String[] {"include_edit_field", "include_edit_field"},
            new int[] {7, 8},
            new int[] {com.daldalor.fan_engine.R.layout.include_edit_field,
                com.daldalor.fan_engine.R.layout.include_edit_field});
        // Slot 3 holds the edit field at slot 9, which becomes emailAddressField.
        sIncludes.setIncludes(3, 
            new String[] {"include_edit_field"},
            new int[] {9},
            new int[] {com.daldalor.fan_engine.R.layout.include_edit_field});
        // Slot 4 holds the edit field at slot 10, which becomes phoneNumberField.
        sIncludes.setIncludes(4, 
            new String[] {"include_edit_field"},
            new int[] {10},
            new int[] {com.daldalor.fan_engine.R.layout.include_edit_field});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 12 to 14 come after every include slot, so no index is shared with an include.
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.loggedInView, 12);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.headerLabel, 13);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.profileEditText, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slots 2 to 4 are held here so their tags can be cleared in the constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;

    /**
     * mapBindings must run before the private constructor, because its array supplies every field
     * that constructor sets.
     */
    public ActivitySettingsEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the count of observable local fields, one per include, matching ids 0 to 6 in
        // onFieldChange. The casts follow the parent's parameter order, not slot order; for
        // example emailAddressField comes from slot 9 while firstNameField comes from slot 7.
        super(bindingComponent, root, 7
            , (android.widget.LinearLayout) bindings[1]
            , (com.daldalor.fan_engine.databinding.IncludeEditFieldBinding) bindings[9]
            , (com.daldalor.fan_engine.databinding.IncludeEditFieldBinding) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (com.daldalor.fan_engine.databinding.IncludeEditFieldBinding) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (com.daldalor.fan_engine.databinding.IncludeEditFieldBinding) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (com.daldalor.fan_engine.databinding.IncludeProfileBinding) bindings[6]
            , (com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) bindings[11]
            , (com.daldalor.fan_engine.databinding.IncludeToolbarBinding) bindings[5]
            );
        // Clears the binding tags on the container views; the root instead gets its own tag
        // through setRootTag, so bind() can map the root back to this binding.
        this.editProfileButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules a first full pass that also covers every include.
        invalidateAll();
    }

    /**
     * Sets only bit 0x80, which belongs to no include, to mark a full rebind, and drops any
     * per-include bits. The assignment is locked because the onChange handlers update the same
     * field under the same lock. Each child is invalidated too, so its own pass runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        toolbar.invalidateAll();
        profileView.invalidateAll();
        firstNameField.invalidateAll();
        lastNameField.invalidateAll();
        emailAddressField.invalidateAll();
        phoneNumberField.invalidateAll();
        saveButton.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has any dirty bit or if any of the seven includes reports
     * pending work; the checks stop at the first hit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (profileView.hasPendingBindings()) {
            return true;
        }
        if (firstNameField.hasPendingBindings()) {
            return true;
        }
        if (lastNameField.hasPendingBindings()) {
            return true;
        }
        if (emailAddressField.hasPendingBindings()) {
            return true;
        }
        if (phoneNumberField.hasPendingBindings()) {
            return true;
        }
        if (saveButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing and returns true for every id; this class declares no variable fields.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Passes the owner on to each include after the parent has taken it, so every child binding
     * works under the same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        profileView.setLifecycleOwner(lifecycleOwner);
        firstNameField.setLifecycleOwner(lifecycleOwner);
        lastNameField.setLifecycleOwner(lifecycleOwner);
        emailAddressField.setLifecycleOwner(lifecycleOwner);
        phoneNumberField.setLifecycleOwner(lifecycleOwner);
        saveButton.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the index an include was registered under, not its field order: 0 email, 1
     * phone, 2 save button, 3 profile, 4 first name, 5 last name, 6 toolbar. Any other id returns
     * false, meaning nothing was marked.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmailAddressField((com.daldalor.fan_engine.databinding.IncludeEditFieldBinding) object, fieldId);
            case 1 :
                return onChangePhoneNumberField((com.daldalor.fan_engine.databinding.IncludeEditFieldBinding) object, fieldId);
            case 2 :
                return onChangeSaveButton((com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) object, fieldId);
            case 3 :
                return onChangeProfileView((com.daldalor.fan_engine.databinding.IncludeProfileBinding) object, fieldId);
            case 4 :
                return onChangeFirstNameField((com.daldalor.fan_engine.databinding.IncludeEditFieldBinding) object, fieldId);
            case 5 :
                return onChangeLastNameField((com.daldalor.fan_engine.databinding.IncludeEditFieldBinding) object, fieldId);
            case 6 :
                return onChangeToolbar((com.daldalor.fan_engine.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to BR._all, meaning the whole child binding changed, and ORs in its
     * own bit; any other fieldId returns false and leaves the flags alone.
     */
    private boolean onChangeEmailAddressField(com.daldalor.fan_engine.databinding.IncludeEditFieldBinding EmailAddressField, int fieldId) {
        if (fieldId == com.daldalor.fan_engine.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * For example, when the phone field reports _all it arrives as local id 1 and sets 0x2, so
     * hasPendingBindings then returns true.
     */
    private boolean onChangePhoneNumberField(com.daldalor.fan_engine.databinding.IncludeEditFieldBinding PhoneNumberField, int fieldId) {
        if (fieldId == com.daldalor.fan_engine.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSaveButton(com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding SaveButton, int fieldId) {
        if (fieldId == com.daldalor.fan_engine.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileView(com.daldalor.fan_engine.databinding.IncludeProfileBinding ProfileView, int fieldId) {
        if (fieldId == com.daldalor.fan_engine.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstNameField(com.daldalor.fan_engine.databinding.IncludeEditFieldBinding FirstNameField, int fieldId) {
        if (fieldId == com.daldalor.fan_engine.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLastNameField(com.daldalor.fan_engine.databinding.IncludeEditFieldBinding LastNameField, int fieldId) {
        if (fieldId == com.daldalor.fan_engine.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.daldalor.fan_engine.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
        if (fieldId == com.daldalor.fan_engine.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and zeroes the flags under the lock, so a change that arrives during the pass sets
     * bits for the next pass. Each include then runs its pending bindings in a fixed order, with
     * the toolbar first and the save button last.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(profileView);
        executeBindingsOn(firstNameField);
        executeBindingsOn(lastNameField);
        executeBindingsOn(emailAddressField);
        executeBindingsOn(phoneNumberField);
        executeBindingsOn(saveButton);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emailAddressField
        flag 1 (0x2L): phoneNumberField
        flag 2 (0x4L): saveButton
        flag 3 (0x8L): profileView
        flag 4 (0x10L): firstNameField
        flag 5 (0x20L): lastNameField
        flag 6 (0x40L): toolbar
        flag 7 (0x80L): null
    flag mapping end*/
}
