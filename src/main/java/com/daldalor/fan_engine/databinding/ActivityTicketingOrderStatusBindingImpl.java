/*
 * Concrete binding for the order status layout. It locates every view once, hands the views to the
 * parent constructor, and then relays invalidation, pending-change checks, the lifecycle owner and
 * binding execution to the five included-layout bindings. Construction runs mapBindings over the
 * inflated tree with a 17-slot array, filling slots from the include table and the id table built
 * in the static block, and then casts each slot to its field type. mDirtyFlags, changed only while
 * synchronized on this, is the shared state: field-change callbacks and invalidateAll set its
 * bits, hasPendingBindings reads them, and executeBindings clears them before running each child's
 * bindings.
 */
package com.daldalor.fan_engine.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldalor.fan_engine.BR;
import com.daldalor.fan_engine.R;

public class ActivityTicketingOrderStatusBindingImpl extends ActivityTicketingOrderStatusBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 17 slots cover indexes 0 to 16: tagged views in 0 to 3, included bindings in 4 to 8, and
        // views found by id in 9 to 16.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // Slot 1, the app bar, contains the toolbar include, whose binding goes into slot 4. The
        // three icon includes inside slot 3 go into slots 5, 6 and 7 in layout order.
        sIncludes.setIncludes(1, 
            new String[] {"include_toolbar"},
            new int[] {4},
            new int[] { R.layout.include_toolbar});
        sIncludes.setIncludes(2, 
            new String[] {"include_primary_color_button"},
            new int[] {8},
            new int[] { R.layout.include_primary_color_button});
        sIncludes.setIncludes(3, 
            new String[] {"include_order_status_icon", "include_order_status_icon", "include_order_status_icon"},
            new int[] {5, 6, 7},
            new int[] { R.layout.include_order_status_icon,
                    R.layout.include_order_status_icon,
                    R.layout.include_order_status_icon});
        // Views without a marker tag are located by id. For example, errorTextView's id maps to
        // slot 16, and the constructor passes bindings[16] on as errorTextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerTextView, 9);
        sViewsWithIds.put(R.id.orderNumberTextView, 10);
        sViewsWithIds.put(R.id.sectionRowTicketsTextView, 11);
        sViewsWithIds.put(R.id.eventNameTextView, 12);
        sViewsWithIds.put(R.id.dateTextView, 13);
        sViewsWithIds.put(R.id.statusDivider1, 14);
        sViewsWithIds.put(R.id.statusDivider2, 15);
        sViewsWithIds.put(R.id.errorTextView, 16);
    }
    // views
    @NonNull
    private final com.daldalor.fan_engine.databinding.IncludeToolbarBinding mboundView1;
    /**
     * Linear containers that host the button include and the icon includes; in this class they are
     * used only to clear their tags.
     */
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView3;

    public ActivityTicketingOrderStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs before the private constructor because super needs every view up front,
        // and the filled array can only be passed along as an argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityTicketingOrderStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 4 matches local field ids 0 to 3, the ids that onFieldChange dispatches on;
        // the toolbar binding has no id here, so its changes set no dirty bit in this binding.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (com.daldalor.fan_engine.databinding.IncludeOrderStatusIconBinding) bindings[5]
            , (com.daldalor.fan_engine.databinding.IncludeOrderStatusIconBinding) bindings[6]
            , (com.daldalor.fan_engine.databinding.IncludeOrderStatusIconBinding) bindings[7]
            );
        // Clears the marker tags that mapBindings used to find these views.
        this.appBarLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.mboundView1 = (com.daldalor.fan_engine.databinding.IncludeToolbarBinding) bindings[4];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the included layouts get bound
        // at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone stands for a full refresh and drops any
                // pending child bits, because every child is invalidated next anyway.
                mDirtyFlags = 0x10L;
        }
        mboundView1.invalidateAll();
        statusIcon1Layout.invalidateAll();
        statusIcon2Layout.invalidateAll();
        statusIcon3Layout.invalidateAll();
        nextButton.invalidateAll();
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first. Each child is then asked in a fixed
            // order, and the first one with pending work ends the search with true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (statusIcon1Layout.hasPendingBindings()) {
            return true;
        }
        if (statusIcon2Layout.hasPendingBindings()) {
            return true;
        }
        if (statusIcon3Layout.hasPendingBindings()) {
            return true;
        }
        if (nextButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value and reports success without storing anything.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to each included binding, so data observed there follows the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        statusIcon1Layout.setLifecycleOwner(lifecycleOwner);
        statusIcon2Layout.setLifecycleOwner(lifecycleOwner);
        statusIcon3Layout.setLifecycleOwner(lifecycleOwner);
        nextButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId tells which child changed. For example, id 2 reaches
        // onChangeStatusIcon3Layout, which sets bit 0x4. Ids outside 0 to 3 return false and set
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeStatusIcon1Layout((com.daldalor.fan_engine.databinding.IncludeOrderStatusIconBinding) object, fieldId);
            case 1 :
                return onChangeNextButton((com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) object, fieldId);
            case 2 :
                return onChangeStatusIcon3Layout((com.daldalor.fan_engine.databinding.IncludeOrderStatusIconBinding) object, fieldId);
            case 3 :
                return onChangeStatusIcon2Layout((com.daldalor.fan_engine.databinding.IncludeOrderStatusIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusIcon1Layout(com.daldalor.fan_engine.databinding.IncludeOrderStatusIconBinding StatusIcon1Layout, int fieldId) {
        // Only a whole-object change (BR._all) sets a bit and returns true; a change to a single
        // property of the child returns false and leaves this binding clean.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNextButton(com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding NextButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusIcon3Layout(com.daldalor.fan_engine.databinding.IncludeOrderStatusIconBinding StatusIcon3Layout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusIcon2Layout(com.daldalor.fan_engine.databinding.IncludeOrderStatusIconBinding StatusIcon2Layout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock, so a bit set while the children run is
        // kept for a later pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every child runs no matter which bits were set, in the same order that invalidateAll
        // uses.
        executeBindingsOn(mboundView1);
        executeBindingsOn(statusIcon1Layout);
        executeBindingsOn(statusIcon2Layout);
        executeBindingsOn(statusIcon3Layout);
        executeBindingsOn(nextButton);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statusIcon1Layout
        flag 1 (0x2L): nextButton
        flag 2 (0x4L): statusIcon3Layout
        flag 3 (0x8L): statusIcon2Layout
        flag 4 (0x10L): null
    flag mapping end*/
}
