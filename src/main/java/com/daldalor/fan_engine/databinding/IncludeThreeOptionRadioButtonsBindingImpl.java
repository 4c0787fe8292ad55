/*
 * Concrete binding for include_three_option_radio_buttons. It maps the inflated tree into a 5-slot
 * array once and hands the radio group and toggle buttons to the parent constructor. With no
 * variables or observed fields, rebinding reduces to one dirty bit. invalidateAll sets that bit,
 * and executeBindings clears it without updating any view.
 */
package com.daldalor.fan_engine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public class IncludeThreeOptionRadioButtonsBindingImpl extends IncludeThreeOptionRadioButtonsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so no nested bindings are created.
        sIncludes = null;
        // Ids map to slots 1 to 4. Slot 0 is the root RelativeLayout, hence the array size of 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radioGroup, 1);
        sViewsWithIds.put(R.id.allToggleButton, 2);
        sViewsWithIds.put(R.id.optionOneToggleButton, 3);
        sViewsWithIds.put(R.id.optionTwoToggleButton, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public IncludeThreeOptionRadioButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IncludeThreeOptionRadioButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. The casts reorder slots to the
        // parent order: the toggles come from slots 2, 3 and 4, then the group from slot 1.
        super(bindingComponent, root, 0
            , (ToggleButton) bindings[2]
            , (ToggleButton) bindings[3]
            , (ToggleButton) bindings[4]
            , (RadioGroup) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag ties the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one pending bind for the first rebind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices, since there is nothing to bind.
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
        // Accepts every id without storing the value.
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
        // invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
