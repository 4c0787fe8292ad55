/*
 * Concrete binding for the profile dialog layout. The static tables record where the two included
 * layouts sit and which id maps to which of the 20 view slots. mapBindings walks the root once to
 * fill those slots, and the constructor passes them to the parent's fields. After that the class
 * tracks dirty bits for the whole layout and for each include, and each pass only forwards
 * execution to the profile and tab-strip bindings.
 */
package com.daldalor.fan_engine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.BR;
import com.daldalor.fan_engine.R;

public class FragmentProfileDialogBindingImpl extends FragmentProfileDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty slots: 0 to 2 hold containers, 3 and 4 hold the includes, and 5 to 19 hold the
        // views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The tab-strip include sits inside slot 1, the AppBarLayout, and its binding is stored in
        // slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"include_tab_layout1"},
            new int[] {4},
            new int[] {R.layout.include_tab_layout1});
        // The profile include sits inside slot 2, a LinearLayout kept only as a private field, and
        // its binding is stored in slot 3.
        sIncludes.setIncludes(2, 
            new String[] {"include_profile"},
            new int[] {3},
            new int[] {R.layout.include_profile});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 5);
        // This id fills slot 6, which becomes the profileView1 field and not the included
        // profileView binding.
        sViewsWithIds.put(R.id.profileView, 6);
        sViewsWithIds.put(R.id.topLayout, 7);
        sViewsWithIds.put(R.id.backgroundImageView, 8);
        sViewsWithIds.put(R.id.settingsButton, 9);
        sViewsWithIds.put(R.id.closeButton, 10);
        sViewsWithIds.put(R.id.nameTextView, 11);
        sViewsWithIds.put(R.id.buttonLayout, 12);
        sViewsWithIds.put(R.id.transactionHistoryButton, 13);
        sViewsWithIds.put(R.id.transactionHistoryImageView, 14);
        sViewsWithIds.put(R.id.saintsBucksButton, 15);
        sViewsWithIds.put(R.id.saintsBucksTextView, 16);
        sViewsWithIds.put(R.id.teamDescription, 17);
        sViewsWithIds.put(R.id.bottomScrollView, 18);
        sViewsWithIds.put(R.id.tabViewPager, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    /**
     * All bits are set, so the binding reads as pending even before invalidateAll runs in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentProfileDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentProfileDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: id 0 for the profile include and id 1 for the tab strip, matching the
        // switch in onFieldChange. The slots are passed in the parent constructor's parameter
        // order, not in slot-number order.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (com.daldalor.fan_engine.databinding.IncludeProfileBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (com.daldalor.fan_engine.views.ShrinkToFitTextView) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (com.daldalor.fan_engine.databinding.IncludeTabLayout1Binding) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[19]
            , (android.widget.ScrollView) bindings[17]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            );
        // Clears the tags that mapBindings used on these two views, which have no entry in
        // sViewsWithIds.
        this.appBarLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit and sits above 0x1 (profile) and 0x2 (tab
                // strip).
                mDirtyFlags = 0x4L;
        }
        // Both includes are invalidated before the rebind request, so the next pass refreshes them
        // as well.
        profileView.invalidateAll();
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
        // Pending work in either include counts as pending here, and the first true result ends
        // the check.
        if (profileView.hasPendingBindings()) {
            return true;
        }
        if (tabLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same lifecycle owner as this binding.
        profileView.setLifecycleOwner(lifecycleOwner);
        tabLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field ids follow the order fixed by the local field count in the constructor; any other
        // id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeProfileView((com.daldalor.fan_engine.databinding.IncludeProfileBinding) object, fieldId);
            case 1 :
                return onChangeTabLayout((com.daldalor.fan_engine.databinding.IncludeTabLayout1Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileView(com.daldalor.fan_engine.databinding.IncludeProfileBinding ProfileView, int fieldId) {
        // Only a whole-object change sets the profile bit; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabLayout(com.daldalor.fan_engine.databinding.IncludeTabLayout1Binding TabLayout, int fieldId) {
        // Same rule for the tab strip, which uses bit 0x2.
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
        synchronized(this) {
            // The flags are reset under the lock, so a flag set during the pass survives until the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The flags are not consulted; each pass makes both includes run whatever they have
        // pending, profile first.
        executeBindingsOn(profileView);
        executeBindingsOn(tabLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored, and every id is reported as accepted.
        return true;
    }
}
