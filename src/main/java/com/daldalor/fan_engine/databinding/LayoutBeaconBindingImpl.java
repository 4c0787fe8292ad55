/*
 * Holds the view references for layout_beacon and runs the data-binding refresh cycle for it. The
 * constructor maps the inflated tree into a two-slot array, hands the Lottie view in slot 1 to the
 * base class, and keeps the root RelativeLayout from slot 0. It then registers itself on the root
 * and marks itself dirty. invalidateAll sets the dirty flag and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is still set.
 */
package com.daldalor.fan_engine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.daldalor.fan_engine.R;

public class LayoutBeaconBindingImpl extends LayoutBeaconBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with this ID goes into slot 1 of the bindings array; slot 0 is kept for the
        // root, which is why mapBindings below is asked for 2 slots.
        sViewsWithIds.put(R.id.beaconImageView, 1);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public LayoutBeaconBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutBeaconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LottieAnimationView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag once mapBindings has used it to place the root in slot 0;
        // setRootTag then attaches this binding to the root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer runs after super() returns and sets every bit; this call narrows
        // that to 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; any non-zero value makes hasPendingBindings return true
                // until executeBindings resets it to 0.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
