/*
 * Concrete binding for the bracket card. A static table maps view ids to slots in a 13-entry
 * array, mapBindings fills that array from the inflated tree, and the private constructor hands
 * each slot to a base-class field. The layout binds no variables, so its only state is mDirtyFlags
 * plus the nested profile binding, whose changes arrive through onFieldChange as local field 0.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to that
 * nested binding so the card and its profile stay in step. mDirtyFlags is read and written only
 * under the instance lock.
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

public class LayoutCardBracketPickPlayer2BindingImpl extends LayoutCardBracketPickPlayer2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Thirteen slots are used. Slot 0 is the root, slot 1 the view holding the include, slot 2 the
    // included binding, and slots 3 through 12 the views with ids listed below.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    // The view at slot 1 contains one include of include_tennis_player_profile, and its binding is
    // stored at slot 2.
    sIncludes.setIncludes(1, 
        new String[] {"include_tennis_player_profile"},
        new int[] {2},
        new int[] {R.layout.include_tennis_player_profile});
    sViewsWithIds = new SparseIntArray();
    // Each entry maps a view id to its slot, and the index must match the cast in the private
    // constructor. For example, nameLayoutDoubles goes to 6 and is read back as bindings[6].
    sViewsWithIds.put(R.id.nameLayoutSingles, 3);
    sViewsWithIds.put(R.id.playerRank, 4);
    sViewsWithIds.put(R.id.playerFullName, 5);
    sViewsWithIds.put(R.id.nameLayoutDoubles, 6);
    sViewsWithIds.put(R.id.playerRankLayout, 7);
    sViewsWithIds.put(R.id.player1Rank, 8);
    sViewsWithIds.put(R.id.player2Rank, 9);
    sViewsWithIds.put(R.id.playerNameLayout, 10);
    sViewsWithIds.put(R.id.player1Text, 11);
    sViewsWithIds.put(R.id.player2Text, 12);
  }

  public LayoutCardBracketPickPlayer2BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private LayoutCardBracketPickPlayer2BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the local field count, reserving local field 0 for observing playerLayout2.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[11]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[5]
        , (com.daldalor.tennis_app.databinding.IncludeTennisPlayerProfileBinding) bindings[2]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.TextView) bindings[4]
        , (android.widget.RelativeLayout) bindings[7]
        );
    // The root and the include holder are located by tags placed in the layout rather than by the
    // id table, so those tags are cleared once the views are resolved.
    this.lL2.setTag(null);
    this.player2.setTag(null);
    // Stores this binding on the root view so the library can return it again for that view.
    setRootTag(root);
    // Marks everything dirty and schedules the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate-all bit, one above the 0x1 flag that stands for playerLayout2.
        mDirtyFlags = 0x2L;
    }
    // The nested binding is invalidated too, so a full rebind also refreshes the profile views.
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
    // Pending work in the included profile counts as pending for the card, even when this
    // binding's own flags are zero.
    if (playerLayout2.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner down so the included layout observes the same lifecycle.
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
    // Only a change to all of the included binding (BR._all) sets flag 0x1 and returns true to ask
    // for a rebind. A change to a single field returns false.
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
      // Flags are copied and reset in one locked step. A change flagged after this point therefore
      // schedules a fresh rebind instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The layout has no expressions of its own, so binding consists of running the included
    // binding's pending work.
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
