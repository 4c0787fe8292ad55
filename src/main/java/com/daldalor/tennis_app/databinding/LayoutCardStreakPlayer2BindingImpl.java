/*
 * Concrete binding for the second-player streak card, mirroring the first-player card with the
 * playerName2 and playerRank2 ids. mapBindings fills five slots, the private constructor assigns
 * them, and the included profile is watched as local field 0, flagged by bit 0x1. Invalidation,
 * pending checks, lifecycle owner and bind execution all forward to the profile binding. The
 * binding's only state is mDirtyFlags, accessed under the instance lock.
 */
package com.daldalor.tennis_app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.daldalor.tennis_app.BR;
import com.daldalor.tennis_app.R;

public class LayoutCardStreakPlayer2BindingImpl extends LayoutCardStreakPlayer2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot layout: 0 the root FrameLayout, 1 player2, 2 the profile binding, 3 playerName2 and 4
    // playerRank2.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // The include inside player2 at slot 1 is stored as a binding at slot 2.
    sIncludes.setIncludes(1, 
        new String[] {"include_tennis_player_profile"},
        new int[] {2},
        new int[] {R.layout.include_tennis_player_profile});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.playerName2, 3);
    sViewsWithIds.put(R.id.playerRank2, 4);
  }
  /**
   * The root is read from slot 0 and kept privately, since the base class has no field for it.
   */
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public LayoutCardStreakPlayer2BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private LayoutCardStreakPlayer2BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field 0, the only one, observes playerLayout2.
    super(bindingComponent, root, 1
        , (android.widget.RelativeLayout) bindings[1]
        , (com.daldalor.tennis_app.databinding.IncludeTennisPlayerProfileBinding) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // These views were found by layout tags, which are cleared once their slots are filled.
    this.mboundView0.setTag(null);
    this.player2.setTag(null);
    // Lets the library look up this binding from its root view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the invalidate-all bit 0x2, leaving 0x1 for include changes.
        mDirtyFlags = 0x2L;
    }
    playerLayout2.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The card counts as pending while the profile still has work.
    if (playerLayout2.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    playerLayout2.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePlayerLayout2((com.daldalor.tennis_app.databinding.IncludeTennisPlayerProfileBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangePlayerLayout2(IncludeTennisPlayerProfileBinding PlayerLayout2, int fieldId) {
    // A BR._all change on the include sets 0x1 and returns true; any other field id requests
    // nothing.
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
      // The copy-and-reset is atomic, so flags set by another thread after it trigger a new
      // rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // No expressions here, so binding just runs the profile's pending work.
    executeBindingsOn(playerLayout2);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): playerLayout2
    flag mapping end*/
}
