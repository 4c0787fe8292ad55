/*
 * Concrete binding for layout_certify_age that locates its views and tracks whether a refresh is
 * due. Static setup assigns nine view IDs to slots 1 through 9. The public constructor has
 * mapBindings fill a ten-slot array, and the private one casts each slot to the base-class
 * parameter it belongs to and keeps the LinearLayout root from slot 0. A single dirty-flag word,
 * read and written under this object's lock, links invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.daldalor.fan_engine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public class LayoutCertifyAgeBindingImpl extends LayoutCertifyAgeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleTextView, 1);
        sViewsWithIds.put(R.id.certifyBodyTextView, 2);
        sViewsWithIds.put(R.id.certifyContainer, 3);
        sViewsWithIds.put(R.id.certifyCheckbox, 4);
        sViewsWithIds.put(R.id.certifyText, 5);
        sViewsWithIds.put(R.id.bottomGrayLine, 6);
        sViewsWithIds.put(R.id.bottomLayout, 7);
        sViewsWithIds.put(R.id.cancelButton, 8);
        // Nine IDs here plus slot 0 for the root are why 10 is passed to mapBindings; the two
        // numbers must change together.
        sViewsWithIds.put(R.id.submitButton, 9);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public LayoutCertifyAgeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutCertifyAgeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array order differs from parameter order: bottomGrayLine is slot 6, bottomLayout 7,
        // cancelButton 8, certifyBodyTextView 2, certifyCheckbox 4, certifyContainer 3,
        // certifyText 5, submitButton 9, titleTextView 1. A wrong index here would hand a view to
        // the wrong field or fail the cast.
        super(bindingComponent, root, 0
            , (View) bindings[6]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (CheckBox) bindings[4]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Ends construction with the dirty flag at 0x1 and a rebind request, so hasPendingBindings
        // reports true until the first executeBindings.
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
        // Accepts any variableId and reports it as set, storing nothing.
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
            // Copies and resets the flags in one locked step, so an invalidateAll from another
            // thread cannot slip in between the read and the clear and be lost.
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
