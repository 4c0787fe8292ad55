/*
 * Concrete binding for include_table_and_name_set. At construction it walks the inflated tree
 * once, collects the views by id into an array, and passes them to the parent constructor in that
 * constructor's parameter order. The layout has no variables and no observed fields, so rebinding
 * tracks a single dirty bit. invalidateAll sets the bit, and executeBindings clears it without
 * touching any view.
 */
package com.daldalor.fan_engine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public class IncludeTableAndNameSetBindingImpl extends IncludeTableAndNameSetBinding  {

    /**
     * There are no included layouts, so mapBindings creates no nested bindings here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // ids start at 1 and the array size passed to mapBindings is 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tableNumberLayout, 1);
        sViewsWithIds.put(R.id.tableNUmber, 2);
        sViewsWithIds.put(R.id.table, 3);
        sViewsWithIds.put(R.id.nameLayout, 4);
        sViewsWithIds.put(R.id.userName, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.btnChange, 7);
        sViewsWithIds.put(R.id.checkout, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public IncludeTableAndNameSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 9 entries. Index 0 is the root LinearLayout, and index 7,
        // for example, is the view with id btnChange.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private IncludeTableAndNameSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing in this layout is observed. The casts reorder
        // slots to match the parent signature: for example, slot 7 becomes btnChange and slot 1
        // becomes tableNumberLayout.
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (Button) bindings[8]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag, which was used while mapping, before setRootTag records this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a pending bind, so the first rebind pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with a single bit, which is enough because
                // there are no variables to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as accepted, and the value is not stored anywhere.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change ever triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and clear happen under the same lock that invalidateAll uses. As a result,
        // hasPendingBindings reports false after this runs, until the next invalidation.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
