/*
 * Concrete binding for include_table_service_table_selection. It maps a 12-slot view array,
 * creating the included button binding in slot 1, and passes the slots to the parent constructor.
 * It keeps the nested binding in step by forwarding invalidation, pending checks, the lifecycle
 * owner and executeBindings to buttonsLayout. The nested binding is also observed as local field
 * 0, so a whole-binding change in it sets bit 0x1 here and counts as a pending bind.
 */
package com.daldalor.fan_engine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.daldalor.fan_engine.BR;
import com.daldalor.fan_engine.R;

public class IncludeTableServiceTableSelectionBindingImpl extends IncludeTableServiceTableSelectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares one include inside the view at index 0. The tag include_dialog_buttons is
        // inflated from layout include_dialog_buttons, and its binding is stored at index 1 of a
        // 12-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"include_dialog_buttons"},
            new int[] {1},
            new int[] {R.layout.include_dialog_buttons});
        // Slots 2 to 11 hold views found by id. Slot 0 is the root and slot 1 is the include,
        // which gives 12 slots in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sheetHeaderLayout, 2);
        sViewsWithIds.put(R.id.selectTableTitle, 3);
        sViewsWithIds.put(R.id.closeSheet, 4);
        sViewsWithIds.put(R.id.selectTableDescription, 5);
        sViewsWithIds.put(R.id.tableNumberLayout, 6);
        sViewsWithIds.put(R.id.tableNUmber, 7);
        sViewsWithIds.put(R.id.tableNumberInput, 8);
        sViewsWithIds.put(R.id.nameLayout, 9);
        sViewsWithIds.put(R.id.userName, 10);
        sViewsWithIds.put(R.id.userNameInput, 11);
    }

    public IncludeTableServiceTableSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private IncludeTableServiceTableSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the nested button binding. Slot 0, the
        // root LinearLayout, is passed to the parent as nameAndTableLayout.
        super(bindingComponent, root, 1
            , (IncludeDialogButtonsBinding) bindings[1]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[0]
            , (RelativeLayout) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[7]
            , (EditText) bindings[8]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[10]
            , (EditText) bindings[11]
            );
        // The root is also a named field here, so its tag is cleared through nameAndTableLayout
        // before setRootTag records this binding.
        this.nameAndTableLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2, leaving bit 0x1 free to mark changes reported by the nested
                // binding.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated as well, so its views are refreshed in the same pass.
        buttonsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending bind in the nested binding also counts, because this binding is the one that
        // executes it.
        if (buttonsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so that the included binding uses the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        buttonsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the nested button binding, is observed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeButtonsLayout((IncludeDialogButtonsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeButtonsLayout(IncludeDialogButtonsBinding ButtonsLayout, int fieldId) {
        // Only a change reported as BR._all marks bit 0x1 and returns true. A change to any
        // specific field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are swapped under the lock, so an invalidation from another thread is
            // either seen now or left set for the next pass.
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending work inside this pass, since as a contained binding
        // its rebinds are driven from here.
        executeBindingsOn(buttonsLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): buttons_layout
    flag mapping end*/
}
