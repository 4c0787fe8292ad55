/*
 * Concrete binding for the create-post layout: it maps fourteen views into one array, hands them
 * to the abstract parent and keeps three dirty bits in mDirtyFlags. executeBindings evaluates
 * nothing of its own; it snapshots and clears those bits and then forwards to the two included
 * bindings. Changes reported by the includes arrive through onFieldChange and set their bit.
 * invalidateAll, hasPendingBindings and setLifecycleOwner all fan out to the same two children.
 */
package com.daldalor.fan_engine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.BR;
import com.daldalor.fan_engine.R;

public class ActivityCreatePostBindingImpl extends ActivityCreatePostBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: 0 is the root, 1 is inputLayout, 2 and 3 hold the included bindings, and
        // 4 to 13 are the id views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The first argument is the slot of the parent view: include_action_bar sits directly
        // under the root (slot 0) and is stored in slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"include_action_bar"},
            new int[] {3},
            new int[] {R.layout.include_action_bar});
        // include_social_share lives inside inputLayout (slot 1) and is stored in slot 2, which
        // the constructor casts to IncludeSocialShareBinding.
        sIncludes.setIncludes(1, 
            new String[] {"include_social_share"},
            new int[] {2},
            new int[] {R.layout.include_social_share});
        // Maps a view id to its slot so mapBindings can place views found by id; for example
        // R.id.toolbar lands in slot 4, which the constructor casts to Toolbar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.cancel, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.add, 7);
        sViewsWithIds.put(R.id.whiteRelativeLayout, 8);
        sViewsWithIds.put(R.id.textEntry, 9);
        sViewsWithIds.put(R.id.photoRelativeLayout, 10);
        sViewsWithIds.put(R.id.contentImageView, 11);
        sViewsWithIds.put(R.id.brush, 12);
        sViewsWithIds.put(R.id.removePhotoImageButton, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityCreatePostBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and returns the 14-element array that the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityCreatePostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observable local fields: field 0 is bottomActionBar and field 1 is
        // socialShareButtons, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[7]
            , (com.daldalor.fan_engine.databinding.IncludeActionBarBinding) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.daldalor.fan_engine.views.CustomImageButton) bindings[13]
            , (com.daldalor.fan_engine.databinding.IncludeSocialShareBinding) bindings[2]
            , (com.daldalor.fan_engine.views.CustomEditText) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            );
        // Clears the tag that mapBindings used to locate this view, leaving the view's tag null.
        this.inputLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later lookup or bind call for that view can
        // find it without mapping again.
        setRootTag(root);
        // Sets the full-invalidation bit and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit from the flag mapping; it is assigned, not
                // ORed, so any pending child bits are replaced by it.
                mDirtyFlags = 0x4L;
        }
        // Children are invalidated too, because this binding's executeBindings only forwards to
        // them.
        socialShareButtons.invalidateAll();
        bottomActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked under the lock; the children are asked afterwards, outside it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (socialShareButtons.hasPendingBindings()) {
            return true;
        }
        if (bottomActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and stores nothing, so the call reports success for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding keeps LiveData observed inside the included layouts tied to the same
        // lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        socialShareButtons.setLifecycleOwner(lifecycleOwner);
        bottomActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index fixed by the constructor count: 0 is bottomActionBar, 1 is
        // socialShareButtons, and any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomActionBar((com.daldalor.fan_engine.databinding.IncludeActionBarBinding) object, fieldId);
            case 1 :
                return onChangeSocialShareButtons((com.daldalor.fan_engine.databinding.IncludeSocialShareBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomActionBar(com.daldalor.fan_engine.databinding.IncludeActionBarBinding BottomActionBar, int fieldId) {
        // Only BR._all, meaning the child as a whole changed, sets bit 0x1 and returns true; a
        // specific property id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSocialShareButtons(com.daldalor.fan_engine.databinding.IncludeSocialShareBinding SocialShareButtons, int fieldId) {
        // Same rule for the social share include, but it sets bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives while the children
            // rebind sets a fresh bit instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each included binding's pending work now, social share first and then the action
        // bar.
        executeBindingsOn(socialShareButtons);
        executeBindingsOn(bottomActionBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomActionBar
        flag 1 (0x2L): socialShareButtons
        flag 2 (0x4L): null
    flag mapping end*/
}
