/*
 * Binds the streak screen layout. The static tables tell the mapping pass which indexed slots hold
 * the two included cards and which views are found by id, and the constructors turn that slot
 * array into typed fields. Dirty bits track pending work: 0x1 and 0x2 are set when the
 * point-details card or the progress-bar card changes, and 0x4 is set by invalidateAll. Lifecycle,
 * invalidation, pending checks and execution are each forwarded to both included bindings, as
 * nothing else is bound here.
 */
package com.daldalor.tennis_app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldalor.tennis_app.R;

public class ActivityStreakBindingImpl extends ActivityStreakBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: 0 is the root, 1 and 2 are tagged containers, 3 and 4 hold the included
        // bindings, and 5 to 12 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // The point-details card is included inside the container in slot 1, and its binding is
        // stored in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"card_streak_point_details"},
            new int[] {3},
            new int[] {com.daldalor.tennis_app.R.layout.card_streak_point_details});
        // The progress-bar card sits inside the container in slot 2, and its binding is stored in
        // slot 4.
        sIncludes.setIncludes(2, 
            new String[] {"card_streak_progress_bar"},
            new int[] {4},
            new int[] {com.daldalor.tennis_app.R.layout.card_streak_progress_bar});
        // Maps view ids to slot numbers for views that carry no binding tag, so mapBindings can
        // place them by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.pointInProgress, 6);
        sViewsWithIds.put(R.id.matchCard, 7);
        sViewsWithIds.put(R.id.matchLayout, 8);
        sViewsWithIds.put(R.id.matchCellView, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.close, 11);
        sViewsWithIds.put(R.id.title, 12);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    public ActivityStreakBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 13-element array by tag and by id;
        // the private constructor then reads that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityStreakBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, one per included binding, matching
        // localFieldId 0 and 1 in onFieldChange; each slot cast here must line up with the super
        // constructor's parameter order.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (com.daldalor.tennis_app.views.MatchCellView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.daldalor.tennis_app.databinding.CardStreakPointDetailsBinding) bindings[3]
            , (com.daldalor.tennis_app.databinding.CardStreakProgressBarBinding) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            );
        // Clears the tags that mapping used to find these views, now that the views are held in
        // fields.
        this.content.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.progress.setTag(null);
        // Marks the root view with this binding, so a later bind call on that view returns this
        // instance.
        setRootTag(root);
        // Starts with a full rebind pending and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flags: 0x4 is the full-rebind bit, distinct from the
                // per-card bits 0x1 and 0x2.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the included bindings as well means a full rebind reaches their views, not
        // only this layout's views.
        streakDetailsLayout.invalidateAll();
        timerProgressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any local bit is set or if either included binding has work; the children
            // are checked outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (streakDetailsLayout.hasPendingBindings()) {
            return true;
        }
        if (timerProgressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id, stores nothing and reports the variable as handled.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both included cards get the same lifecycle owner as this binding.
        streakDetailsLayout.setLifecycleOwner(lifecycleOwner);
        timerProgressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the point-details card and 1 is the progress-bar card; any other id is
        // reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeStreakDetailsLayout((com.daldalor.tennis_app.databinding.CardStreakPointDetailsBinding) object, fieldId);
            case 1 :
                return onChangeTimerProgressLayout((com.daldalor.tennis_app.databinding.CardStreakProgressBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStreakDetailsLayout(com.daldalor.tennis_app.databinding.CardStreakPointDetailsBinding StreakDetailsLayout, int fieldId) {
        // Only fieldId 0, the whole-object change id, sets the card's bit; a change to a single
        // property returns false and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimerProgressLayout(com.daldalor.tennis_app.databinding.CardStreakProgressBarBinding TimerProgressLayout, int fieldId) {
        if (fieldId == 0) {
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
        // Reads and resets the flags in one locked step, so a change that arrives during the
        // rebind sets a fresh bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each included card's pending bindings in turn, the details card first and then the
        // progress bar.
        executeBindingsOn(streakDetailsLayout);
        executeBindingsOn(timerProgressLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
