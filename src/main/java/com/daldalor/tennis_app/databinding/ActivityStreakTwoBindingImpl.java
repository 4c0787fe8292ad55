/*
 * Implements the second streak binding, where both included cards sit inside one ConstraintLayout.
 * The static tables place each view in a slot, and the constructors cast the mapped array into the
 * fields declared by ActivityStreakTwoBinding. The dirty bits are 0x1 for the point-details card,
 * 0x2 for the progress-bar card and 0x4 for invalidateAll. Lifecycle, invalidation, pending checks
 * and execution are all forwarded to the two included bindings, and no variables are bound here.
 */
package com.daldalor.tennis_app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.daldalor.tennis_app.R;

public class ActivityStreakTwoBindingImpl extends ActivityStreakTwoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Twelve slots: 0 is the root, 1 is the ConstraintLayout holding both includes, 2 and 3 are
    // the included bindings, and 4 to 11 are views found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    // Both includes share container slot 1; the name, slot and layout arrays are read in parallel,
    // so entry 0 of each describes the point-details card and entry 1 the progress bar.
    sIncludes.setIncludes(1, 
        new String[] {"card_streak_point_details", "card_streak_progress_bar"},
        new int[] {2, 3},
        new int[] {R.layout.card_streak_point_details,
        R.layout.card_streak_progress_bar});
    sViewsWithIds = new SparseIntArray();
    // content is found by id in slot 4 rather than by a binding tag.
    sViewsWithIds.put(R.id.content, 4);
    sViewsWithIds.put(R.id.container, 5);
    sViewsWithIds.put(R.id.matchCard, 6);
    sViewsWithIds.put(R.id.matchLayout, 7);
    sViewsWithIds.put(R.id.matchCellView, 8);
    sViewsWithIds.put(R.id.toolbar, 9);
    sViewsWithIds.put(R.id.close, 10);
    sViewsWithIds.put(R.id.title, 11);
  }
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
  /**
   * Starts as all ones, so hasPendingBindings reports pending work even before invalidateAll
   * narrows the flags to 0x4.
   */
  private long mDirtyFlags = -1L;

  public ActivityStreakTwoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Builds the 12-slot array from the root view in one pass.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActivityStreakTwoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two observed fields, one per included card; slots are cast in the super constructor's
    // parameter order, so, for example, slot 10 becomes close and slot 4 becomes content.
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[10]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[4]
        , (androidx.cardview.widget.CardView) bindings[6]
        , (com.daldalor.tennis_app.views.MatchCellView) bindings[8]
        , (android.widget.LinearLayout) bindings[7]
        , (com.daldalor.tennis_app.databinding.CardStreakPointDetailsBinding) bindings[2]
        , (com.daldalor.tennis_app.databinding.CardStreakProgressBarBinding) bindings[3]
        , (android.widget.TextView) bindings[11]
        , (androidx.appcompat.widget.Toolbar) bindings[9]
        );
    // Slots 0 and 1 are held only by this class; their tags are cleared once the views are stored
    // in fields.
    this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.constraintLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the full-rebind bit; this assignment drops any per-card bits, since the full
        // pass covers them.
        mDirtyFlags = 0x4L;
    }
    streakDetailsLayout.invalidateAll();
    timerProgressLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // An included card with pending work makes this binding pending, even when its own flags are
    // 0.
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
    // Accepts any id without storing anything.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    streakDetailsLayout.setLifecycleOwner(lifecycleOwner);
    timerProgressLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // 0 routes to the point-details card and 1 to the progress-bar card; unknown ids return false.
    switch (localFieldId) {
      case 0 :
        return onChangeStreakDetailsLayout((com.daldalor.tennis_app.databinding.CardStreakPointDetailsBinding) object, fieldId);
      case 1 :
        return onChangeTimerProgressLayout((com.daldalor.tennis_app.databinding.CardStreakProgressBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeStreakDetailsLayout(
      com.daldalor.tennis_app.databinding.CardStreakPointDetailsBinding streakDetailsLayout,
      int fieldId) {
    // A whole-object change (fieldId 0) sets bit 0x1; after a full invalidation this gives 0x5
    // until the next executeBindings.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTimerProgressLayout(
      com.daldalor.tennis_app.databinding.CardStreakProgressBarBinding timerProgressLayout,
      int fieldId) {
    // Same rule for the progress bar with bit 0x2; for example, 0x4 becomes 0x6.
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
    // The reset to 0 happens under the lock, so a concurrent onFieldChange is not lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Child bindings execute in order, the details card first and then the progress bar.
    executeBindingsOn(streakDetailsLayout);
    executeBindingsOn(timerProgressLayout);
  }
}
