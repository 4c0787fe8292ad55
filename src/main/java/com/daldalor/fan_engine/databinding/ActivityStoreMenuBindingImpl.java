/*
 * Concrete binding for the store menu layout. It maps the inflated view tree into seven slots and
 * hands them to the abstract parent, then tracks pending work in a bit mask. Changes reported by
 * the three included bindings each set one bit, invalidateAll sets a fourth bit, and
 * executeBindings clears the mask and forwards execution to each include. The mask is read and
 * written while holding this object's lock. Calls into the includes happen outside that lock.
 */
package com.daldalor.fan_engine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.BR;

public class ActivityStoreMenuBindingImpl extends ActivityStoreMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the LinearLayout, hosts three includes that take slots 2 to 4 in the listed
        // order: toolbar 2, in-seat footer 3, express pickup footer 4. The count of seven must
        // cover every slot used below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"include_toolbar", "include_in_seat_footer", "include_express_pickup_footer"},
            new int[] {2, 3, 4},
            new int[] {com.daldalor.fan_engine.R.layout.include_toolbar, com.daldalor.fan_engine.R.layout.include_in_seat_footer, com.daldalor.fan_engine.R.layout.include_express_pickup_footer});
        sViewsWithIds = new SparseIntArray();
        // Views reached by id take the slots after the includes: recyclerView is 5 and emptyView
        // is 6.
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.recyclerView, 5);
        sViewsWithIds.put(com.daldalor.fan_engine.R.id.emptyView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityStoreMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a seven-element array using the two tables above;
        // index 0 is the root CoordinatorLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityStoreMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of locally observed fields, matching the ids 0 to 2 handled in
        // onFieldChange. The casts pick slots by index, so any change to the tables above must be
        // mirrored here.
        super(bindingComponent, root, 3
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.daldalor.fan_engine.views.EmptyView) bindings[6]
            , (com.daldalor.fan_engine.databinding.IncludeExpressPickupFooterBinding) bindings[4]
            , (com.daldalor.fan_engine.databinding.IncludeInSeatFooterBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.daldalor.fan_engine.databinding.IncludeToolbarBinding) bindings[2]
            );
        // Clears the tags on the two mapped container views now that mapping is done; setRootTag
        // then records this binding on the root view.
        this.coordinatorLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests a first rebind as soon as the object is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 (flag 3) belongs to no field and only marks this binding as needing a
                // pass. Assigning rather than OR-ing drops bits 0 to 2, because the includes are
                // invalidated directly next.
                mDirtyFlags = 0x8L;
        }
        toolbar.invalidateAll();
        footerViewInSeat.invalidateAll();
        footerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own mask under the lock first, then each include in turn; the first
            // pending one found ends the check with true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (footerViewInSeat.hasPendingBindings()) {
            return true;
        }
        if (footerView.hasPendingBindings()) {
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
        footerViewInSeat.setLifecycleOwner(lifecycleOwner);
        footerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the flag mapping at the end of the class: 0 footerView, 1
        // footerViewInSeat, 2 toolbar. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFooterView((com.daldalor.fan_engine.databinding.IncludeExpressPickupFooterBinding) object, fieldId);
            case 1 :
                return onChangeFooterViewInSeat((com.daldalor.fan_engine.databinding.IncludeInSeatFooterBinding) object, fieldId);
            case 2 :
                return onChangeToolbar((com.daldalor.fan_engine.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFooterView(IncludeExpressPickupFooterBinding FooterView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterViewInSeat(IncludeInSeatFooterBinding FooterViewInSeat, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(IncludeToolbarBinding Toolbar, int fieldId) {
        // Only BR._all counts. For example, if toolbar reports BR._all, a mask of 0 becomes 0x4
        // and hasPendingBindings returns true; any other field id leaves the mask alone and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed inside the lock, so a change arriving while the
            // includes execute sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every include is executed on each pass, whatever bits were set.
        executeBindingsOn(toolbar);
        executeBindingsOn(footerViewInSeat);
        executeBindingsOn(footerView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): footerView
        flag 1 (0x2L): footerViewInSeat
        flag 2 (0x4L): toolbar
        flag 3 (0x8L): null
        flag mapping end*/
}
