/*
 * Builds the live-scores binding from a nine-slot array and coordinates it with its two child
 * bindings, one for the gender dropdown and one for the tab layout. Invalidating this binding also
 * invalidates both children, checking for pending work also checks them, and setting a lifecycle
 * owner passes it on to them. Change reports from the children set their own bits in mDirtyFlags:
 * bit 0x1 for the tab layout and bit 0x2 for the dropdown. Bit 0x4 marks the whole binding dirty.
 * Each executeBindings pass clears the flags, then runs the pending bindings of both children.
 */
package com.daldalor.tennis_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.daldalor.tennis_app.R;

public class FragmentLiveScoresBindingImpl extends FragmentLiveScoresBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots, the same count passed to mapBindings. setIncludes records that the view at
        // slot 0, the root, includes the two layouts, and places their bindings at slots 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"include_dropdown_options", "include_tab_layout2"},
            new int[] {1, 2},
            new int[] {R.layout.include_dropdown_options,
                R.layout.include_tab_layout2});
        // The ordinary id'd views take slots 3 to 8, after the root and the two included bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tournamentSelection, 3);
        sViewsWithIds.put(R.id.radioGroup, 4);
        sViewsWithIds.put(R.id.leftToggleButton, 5);
        sViewsWithIds.put(R.id.rightToggleButton, 6);
        sViewsWithIds.put(R.id.tabPager, 7);
        sViewsWithIds.put(R.id.emptyView, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentLiveScoresBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentLiveScoresBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, which are the two child bindings: id 0 is
        // tabLayout and id 1 is genderDropdownView, as the switch in onFieldChange shows. The
        // children come from slots 1 and 2, and the plain views come from slots 3 to 8.
        super(bindingComponent, root, 2
            , (com.daldalor.fan_engine.views.EmptyView) bindings[8]
            , (com.daldalor.fan_engine.databinding.IncludeDropdownOptionsBinding) bindings[1]
            , (android.widget.ToggleButton) bindings[5]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.ToggleButton) bindings[6]
            , (com.daldalor.fan_engine.databinding.IncludeTabLayout2Binding) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, which the flag mapping below lists as null; each child keeps
                // its own dirty state, which the next two calls set.
                mDirtyFlags = 0x4L;
        }
        genderDropdownView.invalidateAll();
        tabLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are checked first, then each child's, so a pending change
        // anywhere in the tree counts.
        if (genderDropdownView.hasPendingBindings()) {
            return true;
        }
        if (tabLayout.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner to both children, so their bindings follow the same lifecycle as this
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        genderDropdownView.setLifecycleOwner(lifecycleOwner);
        tabLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A localFieldId other than 0 or 1 returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeTabLayout((com.daldalor.fan_engine.databinding.IncludeTabLayout2Binding) object, fieldId);
            case 1 :
                return onChangeGenderDropdownView((com.daldalor.fan_engine.databinding.IncludeDropdownOptionsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 matters. For example, starting from mDirtyFlags 0, a report with fieldId 0
     * ORs in 0x1 to give 1 and returns true. Any other fieldId returns false and leaves the flags
     * unchanged.
     */
    private boolean onChangeTabLayout(com.daldalor.fan_engine.databinding.IncludeTabLayout2Binding TabLayout, int fieldId) {
        switch (fieldId) {
            // field id 0: the whole included binding changed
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
     * Same pattern as onChangeTabLayout, but sets bit 0x2, so the two children's marks never
     * overwrite each other.
     */
    private boolean onChangeGenderDropdownView(com.daldalor.fan_engine.databinding.IncludeDropdownOptionsBinding GenderDropdownView, int fieldId) {
        switch (fieldId) {
            // field id 0: the whole included binding changed
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed under the lock so a concurrent mark is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both children run on every pass, whichever bits were set: the dropdown first, then the
        // tabs.
        executeBindingsOn(genderDropdownView);
        executeBindingsOn(tabLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tabLayout
        flag 1 (0x2L): genderDropdownView
        flag 2 (0x4L): null
    flag mapping end*/
}
