/*
 * Concrete binding for include_ticketing_event_details. It maps the tree into a 4-slot array at
 * construction and passes the views to the parent constructor. There are no variables or observed
 * fields, so invalidateAll sets one dirty bit and executeBindings clears it without updating any
 * view.
 */
package com.daldalor.fan_engine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public class IncludeTicketingEventDetailsBindingImpl extends IncludeTicketingEventDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 hold the text views found by id; slot 0 is the root, so the array size is
        // 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.eventNameTextView, 1);
        sViewsWithIds.put(R.id.dateTextView, 2);
        sViewsWithIds.put(R.id.locationTextView, 3);
    }

    public IncludeTicketingEventDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeTicketingEventDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes detailsLayout, and the casts reorder the rest: for example,
        // slot 2 becomes dateTextView and slot 1 becomes eventNameTextView.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        // The root is a named field here, so its tag is cleared through detailsLayout before
        // setRootTag records this binding.
        this.detailsLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which updates no views.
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
        // Every id is accepted, and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock makes hasPendingBindings return false until the next
        // invalidation.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
