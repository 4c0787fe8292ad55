/*
 * Connects the practice-request screen's view tree to its binding fields and tracks, in one set of
 * dirty bits, which included sub-bindings have reported changes. The public constructor has
 * mapBindings sort the tagged views and includes into a 14-slot array. The private constructor
 * then hands those slots to the superclass fields, clears their tags, keeps the toolbar binding
 * and calls invalidateAll. Included bindings report changes through onFieldChange, which sets one
 * bit per include. executeBindings takes and clears those bits under the lock, then runs each
 * included binding's pending work, while invalidateAll, hasPendingBindings and setLifecycleOwner
 * fan out to the same seven included bindings.
 */
package com.daldalor.tennis_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldalor.tennis_app.R;

public class ActivityPlayerPortalPracticeBindingImpl extends ActivityPlayerPortalPracticeBinding  {

    /**
     * For each parent slot, lists the layouts included inside it and the binding-array slot each
     * include's binding lands in; the size 14 must match the slot count given to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // Slot 1 holds a single toolbar include whose binding goes to slot 5, which the private
        // constructor keeps as mboundView1.
        sIncludes.setIncludes(1, 
            new String[] {"include_toolbar"},
            new int[] {5},
            new int[] {com.daldalor.tennis_app.R.layout.include_toolbar});
        // Slot 2 holds four includes of the same drop-down layout, each getting its own binding in
        // slots 6 to 9.
        sIncludes.setIncludes(2, 
            new String[] {"include_drop_down_field", "include_drop_down_field", "include_drop_down_field", "include_drop_down_field"},
            new int[] {6, 7, 8, 9},
            new int[] {com.daldalor.tennis_app.R.layout.include_drop_down_field,
                com.daldalor.tennis_app.R.layout.include_drop_down_field,
                com.daldalor.tennis_app.R.layout.include_drop_down_field,
                com.daldalor.tennis_app.R.layout.include_drop_down_field});
        // Slot 3 holds the primary button include (binding in slot 10) and slot 4 below holds the
        // transparent button include (binding in slot 11).
        sIncludes.setIncludes(3, 
            new String[] {"include_primary_color_button"},
            new int[] {10},
            new int[] {com.daldalor.tennis_app.R.layout.include_primary_color_button});
        sIncludes.setIncludes(4, 
            new String[] {"include_transparent_button"},
            new int[] {11},
            new int[] {com.daldalor.tennis_app.R.layout.include_transparent_button});
        // Views that have an id but no include are found by id and placed after all include slots,
        // in 12 and 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.submissionNote, 12);
        sViewsWithIds.put(R.id.specialRequestText, 13);
    }
    // views
    @Nullable
    private final com.daldalor.fan_engine.databinding.IncludeToolbarBinding mboundView1;
    /**
     * Slots 3 and 4 are the parents of the two button includes; here they are only used to clear
     * their tags.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;

    public ActivityPlayerPortalPracticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once, using sIncludes and sViewsWithIds, and returns the
        // 14-slot array that the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityPlayerPortalPracticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of locally observed fields, one per include that reports through
        // onFieldChange, matching cases 0 to 5 and dirty bits 0x1 to 0x20; the toolbar binding is
        // not among them.
        super(bindingComponent, root, 6
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (IncludeDropDownFieldBinding) bindings[6]
            , (IncludeDropDownFieldBinding) bindings[9]
            , (IncludeDropDownFieldBinding) bindings[8]
            , (com.daldalor.fan_engine.databinding.IncludeTransparentButtonBinding) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) bindings[10]
            , (IncludeDropDownFieldBinding) bindings[7]
            );
        // Clears the tags mapBindings used to locate these views, leaving the tags empty once the
        // views are held in fields.
        this.appBarLayout.setTag(null);
        this.container.setTag(null);
        this.coordinatorLayout.setTag(null);
        // The toolbar binding from slot 5 is kept in a private field rather than exposed, and
        // registering it as contained makes it part of this binding.
        this.mboundView1 = (com.daldalor.fan_engine.databinding.IncludeToolbarBinding) bindings[5];
        setContainedBinding(this.mboundView1);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        // setRootTag links the root view to this binding before invalidateAll marks everything
        // dirty, so the first pass covers every include.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any per-include bits are replaced by 0x40, a bit
                // tied to no include; any non-zero value is enough for hasPendingBindings to
                // report work.
                mDirtyFlags = 0x40L;
        }
        // Each include is invalidated as well, so its own bindings rerun; requestRebind then
        // schedules the pass.
        mboundView1.invalidateAll();
        dateField.invalidateAll();
        timeField.invalidateAll();
        partnerField.invalidateAll();
        durationField.invalidateAll();
        submitButton.invalidateAll();
        specialRequestButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Local bits are checked first, then each include in turn, returning at the first one
            // with pending work; the result is false only when none has any.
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
        if (partnerField.hasPendingBindings()) {
            return true;
        }
        if (durationField.hasPendingBindings()) {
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
        // Passes the same owner to every include so they all follow this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        dateField.setLifecycleOwner(lifecycleOwner);
        timeField.setLifecycleOwner(lifecycleOwner);
        partnerField.setLifecycleOwner(lifecycleOwner);
        durationField.setLifecycleOwner(lifecycleOwner);
        submitButton.setLifecycleOwner(lifecycleOwner);
        specialRequestButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects which include reported the change, and each case sets that
        // include's own bit; an id outside 0 to 5 changes nothing and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTimeField((IncludeDropDownFieldBinding) object, fieldId);
            case 1 :
                return onChangePartnerField((IncludeDropDownFieldBinding) object, fieldId);
            case 2 :
                return onChangeDateField((IncludeDropDownFieldBinding) object, fieldId);
            case 3 :
                return onChangeSpecialRequestButton((com.daldalor.fan_engine.databinding.IncludeTransparentButtonBinding) object, fieldId);
            case 4 :
                return onChangeDurationField((IncludeDropDownFieldBinding) object, fieldId);
            case 5 :
                return onChangeSubmitButton((com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimeField(IncludeDropDownFieldBinding ViewModel, int fieldId) {
        // Only fieldId 0 sets the bit and returns true; any other id returns false and leaves the
        // flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePartnerField(IncludeDropDownFieldBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDateField(IncludeDropDownFieldBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpecialRequestButton(com.daldalor.fan_engine.databinding.IncludeTransparentButtonBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDurationField(IncludeDropDownFieldBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubmitButton(com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock means a change arriving during the pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Pending work runs on every include, toolbar first, whichever bits were set.
        executeBindingsOn(mboundView1);
        executeBindingsOn(dateField);
        executeBindingsOn(timeField);
        executeBindingsOn(partnerField);
        executeBindingsOn(durationField);
        executeBindingsOn(submitButton);
        executeBindingsOn(specialRequestButton);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): timeField
        flag 1 (0x2L): partnerField
        flag 2 (0x4L): dateField
        flag 3 (0x8L): specialRequestButton
        flag 4 (0x10L): durationField
        flag 5 (0x20L): submitButton
        flag 6 (0x40L): null
    flag mapping end*/
}
