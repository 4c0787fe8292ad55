/*
 * Concrete binding for fragment_practice. A static table maps each view id to a slot number. The
 * constructor walks the inflated tree to fill a seven-slot array and passes the slots to the
 * parent constructor. No variables are kept, so the only binding work is forwarding rebinds to the
 * included sponsor cell. A long of dirty flags records whether that work is still pending. The
 * constructor ends with invalidateAll so the first pass also runs the child's bindings.
 */
package com.daldalor.tennis_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldalor.tennis_app.R;

public class FragmentPracticeBindingImpl extends FragmentPracticeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are seven slots: 0 is the root LinearLayout, 1 is the included cell_sponsor, and 2
        // to 6 are the views with ids that are mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include hangs under slot 0, the root, and its binding object is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"cell_sponsor"},
            new int[] {1},
            new int[] {R.layout.cell_sponsor});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.radioGroup, 2);
        sViewsWithIds.put(R.id.montrealButton, 3);
        sViewsWithIds.put(R.id.torontoButton, 4);
        sViewsWithIds.put(R.id.practiceWebView, 5);
        sViewsWithIds.put(R.id.emptyView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPracticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array once from the view tree. The slot numbers used here must
        // match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPracticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed field 0 for the sponsor binding, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.daldalor.fan_engine.views.EmptyView) bindings[6]
            , (android.widget.ToggleButton) bindings[3]
            , (android.webkit.WebView) bindings[5]
            , (android.widget.RadioGroup) bindings[2]
            , (com.daldalor.fan_engine.databinding.CellSponsorBinding) bindings[1]
            , (android.widget.ToggleButton) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag left on the root. setRootTag then stores this binding on the root
        // so a later bind call finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag with no field attached and means a full rebind. The sponsor
                // child is invalidated on its own because it keeps separate flags.
                mDirtyFlags = 0x2L;
        }
        sponsorView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if either this binding's flags or the included sponsor binding still
            // have work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sponsorView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sponsorView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only observed field 0, the sponsor binding, exists. Any other id falls through
                // and returns false, which triggers no rebind.
                return onChangeSponsorView((com.daldalor.fan_engine.databinding.CellSponsorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSponsorView(com.daldalor.fan_engine.databinding.CellSponsorBinding SponsorView, int fieldId) {
        // fieldId 0 means that everything on the child changed, so flag 0x1 is set. Any other
        // fieldId returns false and nothing is marked.
        if (fieldId == 0) {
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
            // The flags are read and cleared under the lock. A change that arrives during the pass
            // sets them again instead of being lost.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings in this same pass rather than waiting for the child's
        // own scheduled rebind.
        executeBindingsOn(sponsorView);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and every id is reported as handled.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sponsorView
        flag 1 (0x2L): null
    flag mapping end*/
}
