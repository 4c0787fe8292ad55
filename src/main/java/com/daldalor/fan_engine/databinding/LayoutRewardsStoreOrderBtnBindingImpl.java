/*
 * Concrete binding for the order button layout: one pass over the view tree fills 14 slots, the
 * root at 0 and thirteen views found by id at 1 to 13. The constructor hands those thirteen views
 * to the base class in its parameter order, keeps the root and requests an initial rebind. With no
 * variables and no observed fields, the single dirty bit only tracks invalidateAll, and
 * executeBindings only clears it.
 */
package com.daldalor.fan_engine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public class LayoutRewardsStoreOrderBtnBindingImpl extends LayoutRewardsStoreOrderBtnBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts.
        sIncludes = null;
        // Slot numbers follow the id list order here, loginTextView 1 through totalTextView 13;
        // slot 0 stays reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loginTextView, 1);
        sViewsWithIds.put(R.id.balanceContainer, 2);
        sViewsWithIds.put(R.id.bucksBalanceTitleTextView, 3);
        sViewsWithIds.put(R.id.bucksContainer, 4);
        sViewsWithIds.put(R.id.bucksBalanceCoinsView, 5);
        sViewsWithIds.put(R.id.bucksBalanceTextView, 6);
        sViewsWithIds.put(R.id.insufficientFundsTextView, 7);
        sViewsWithIds.put(R.id.orderButton, 8);
        sViewsWithIds.put(R.id.loginButtonTextView, 9);
        sViewsWithIds.put(R.id.placeOrderTextView, 10);
        sViewsWithIds.put(R.id.priceContainer, 11);
        sViewsWithIds.put(R.id.rewardsIconImageView, 12);
        sViewsWithIds.put(R.id.totalTextView, 13);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public LayoutRewardsStoreOrderBtnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen id slots plus the root gives 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutRewardsStoreOrderBtnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, not slot order; for example
        // loginTextView, slot 1, is the eighth argument.
        super(bindingComponent, root, 0
            , (TableLayout) bindings[2]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[11]
            , (ImageView) bindings[12]
            , (TextView) bindings[13]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's binding tag is cleared once mapping is done.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers the only source of dirtiness, invalidation.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every id returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock lets hasPendingBindings report false after a rebind.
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
