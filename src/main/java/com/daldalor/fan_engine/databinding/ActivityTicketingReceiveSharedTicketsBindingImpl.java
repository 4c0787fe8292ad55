/*
 * Concrete binding for the receive-shared-tickets layout. It finds every view once through
 * mapBindings, passes the views to the parent constructor, and relays invalidation, pending
 * checks, the lifecycle owner and execution to the four included bindings. The static tables tell
 * mapBindings where to put the included bindings and the id-located views in a 12-slot array. A
 * single mDirtyFlags word, changed only while synchronized on this, records which child changed as
 * a whole; executeBindings empties it and then runs every child's bindings.
 */
package com.daldalor.fan_engine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldalor.fan_engine.BR;
import com.daldalor.fan_engine.R;

public class ActivityTicketingReceiveSharedTicketsBindingImpl extends ActivityTicketingReceiveSharedTicketsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 12 slots: 0 is the root, 1 the ticket share container, 2 to 5 the included bindings, and
        // 6 to 11 the views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // The root in slot 0 holds the toolbar include, which is bound into slot 5. Slot 1 holds
        // event details, accept and decline, which are bound into slots 2, 3 and 4 in that order.
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {5},
            new int[] { R.layout.include_toolbar});
        sIncludes.setIncludes(1, 
            new String[] {"include_ticketing_event_details", "include_primary_color_button", "include_light_gray_button"},
            new int[] {2, 3, 4},
            new int[] { R.layout.include_ticketing_event_details,
                    R.layout.include_primary_color_button,
                    R.layout.include_light_gray_button});
        // For example, emptyView's id maps to slot 11, and the constructor passes bindings[11] as
        // the emptyView argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.headerTitleTextView, 7);
        sViewsWithIds.put(R.id.headerDetailTextView, 8);
        sViewsWithIds.put(R.id.eventDetailsLabel, 9);
        sViewsWithIds.put(R.id.emptyStateSpace, 10);
        sViewsWithIds.put(R.id.emptyView, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityTicketingReceiveSharedTicketsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The filled array has to exist before super runs, which is why this constructor maps the
        // views and the private constructor assigns them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityTicketingReceiveSharedTicketsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 4 covers local field ids 0 to 3, one for each observed include: accept,
        // toolbar, decline and event details.
        super(bindingComponent, root, 4
            , (com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) bindings[3]
            , (com.daldalor.fan_engine.databinding.IncludeLightGrayButtonBinding) bindings[4]
            , (android.view.View) bindings[10]
            , (com.daldalor.fan_engine.views.EmptyView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (com.daldalor.fan_engine.databinding.IncludeTicketingEventDetailsBinding) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (com.daldalor.fan_engine.databinding.IncludeToolbarBinding) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Both tagged containers have their marker tags cleared once they are found.
        this.ticketShareLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x10 and drops any earlier child bits, because a full invalidation
                // rebinds every child anyway.
                mDirtyFlags = 0x10L;
        }
        eventDetailsLayout.invalidateAll();
        acceptButton.invalidateAll();
        declineButton.invalidateAll();
        toolbar.invalidateAll();
        // Rebinding is scheduled, not run at once. The children are marked first, so that
        // scheduled pass covers them.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are asked in the same order as in invalidateAll, and the first one with pending
        // work answers true.
        if (eventDetailsLayout.hasPendingBindings()) {
            return true;
        }
        if (acceptButton.hasPendingBindings()) {
            return true;
        }
        if (declineButton.hasPendingBindings()) {
            return true;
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
        // Passing the owner on keeps data observed by the included layouts tied to the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        eventDetailsLayout.setLifecycleOwner(lifecycleOwner);
        acceptButton.setLifecycleOwner(lifecycleOwner);
        declineButton.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // For example, when the toolbar binding reports a whole change it arrives as id 1 and sets
        // bit 0x2. Ids outside 0 to 3 fall through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeAcceptButton((com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding) object, fieldId);
            case 1 :
                return onChangeToolbar((com.daldalor.fan_engine.databinding.IncludeToolbarBinding) object, fieldId);
            case 2 :
                return onChangeDeclineButton((com.daldalor.fan_engine.databinding.IncludeLightGrayButtonBinding) object, fieldId);
            case 3 :
                return onChangeEventDetailsLayout((com.daldalor.fan_engine.databinding.IncludeTicketingEventDetailsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAcceptButton(com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding AcceptButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.daldalor.fan_engine.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
        // Any field id other than BR._all returns false and leaves this binding unmarked.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeclineButton(com.daldalor.fan_engine.databinding.IncludeLightGrayButtonBinding DeclineButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventDetailsLayout(com.daldalor.fan_engine.databinding.IncludeTicketingEventDetailsBinding EventDetailsLayout, int fieldId) {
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
        synchronized(this) {
            // Swapping the flags to zero under the lock means bits set while the children run are
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every child runs whatever bits were set; the flags only decide whether a pass is pending
        // at all.
        executeBindingsOn(eventDetailsLayout);
        executeBindingsOn(acceptButton);
        executeBindingsOn(declineButton);
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): acceptButton
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): declineButton
        flag 3 (0x8L): eventDetailsLayout
        flag 4 (0x10L): null
    flag mapping end*/
}
