/*
 * Concrete binding for the first-player streak card. mapBindings fills a five-slot array from the
 * inflated tree using the include and id tables below, and the private constructor passes the
 * slots to the base fields. The profile include is observed as local field 0, and its changes set
 * flag 0x1 in mDirtyFlags. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings forward to the include so both bindings stay in step. The layout declares no
 * variables, so no other state is kept.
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

public class LayoutCardStreakPlayer1BindingImpl extends LayoutCardStreakPlayer1Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Five slots are used: 0 the root FrameLayout, 1 player1, 2 the included profile binding, 3
    // playerName and 4 playerRank.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // player1 at slot 1 contains the include whose binding goes to slot 2.
    sIncludes.setIncludes(1, 
        new String[] {"include_tennis_player_profile"},
        new int[] {2},
        new int[] {R.layout.include_tennis_player_profile});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.playerName, 3);
    sViewsWithIds.put(R.id.playerRank, 4);
  }
  /**
   * The root has no id field in the base class, so it is kept here, read from slot 0.
   */
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public LayoutCardStreakPlayer1BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private LayoutCardStreakPlayer1BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves field 0 for watching playerLayout1.
    super(bindingComponent, root, 1
        , (android.widget.RelativeLayout) bindings[1]
        , (com.daldalor.tennis_app.databinding.IncludeTennisPlayerProfileBinding) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // The root and player1 were located by layout tags rather than ids, so the tags are cleared
    // once resolved.
    this.mboundView0.setTag(null);
    this.player1.setTag(null);
    // Attaches this binding to the root view so the library can find it again from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate-all bit; 0x1 is kept for playerLayout1.
        mDirtyFlags = 0x2L;
    }
    playerLayout1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Also reports pending work left in the included profile.
    if (playerLayout1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    playerLayout1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePlayerLayout1((com.daldalor.tennis_app.databinding.IncludeTennisPlayerProfileBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangePlayerLayout1(IncludeTennisPlayerProfileBinding PlayerLayout1, int fieldId) {
    // Only a whole-binding change (BR._all) sets 0x1 and asks for a rebind; single-field changes
    // return false.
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
      // Reading and clearing under the lock ensures that a change flagged during the bind is not
      // wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // With no expressions here, binding consists only of running the include's pending work.
    executeBindingsOn(playerLayout1);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): playerLayout1
    flag mapping end*/
}
