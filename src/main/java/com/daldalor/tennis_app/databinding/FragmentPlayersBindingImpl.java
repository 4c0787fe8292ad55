/*
 * Concrete binding that maps the players hierarchy once into a 26-entry array and fills the base
 * class's fields from it. It also keeps a dirty bit per observed sponsor cell plus one catch-all
 * bit. Two static tables fix each included cell and id-bearing view to an array index. A
 * whole-object change from any of the three cells sets that cell's bit. executeBindings clears all
 * bits under a lock and then runs all three cells' pending bindings, whichever bit was set.
 */
package com.daldalor.tennis_app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldalor.tennis_app.BR;
import com.daldalor.tennis_app.R;

public class FragmentPlayersBindingImpl extends FragmentPlayersBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // 26 slots: 0 to 2 are tagged views, 3 to 5 are the included cells and 6 to 25 come from the
    // id table.
    sIncludes = new ViewDataBinding.IncludedLayouts(26);
    // The root view at index 0 holds a sponsor cell whose binding goes to index 3, the field named
    // sponsorView.
    sIncludes.setIncludes(0, 
            new String[] {"cell_sponsor"},
            new int[] {3},
            new int[] {R.layout.cell_sponsor});
    // The view at index 1, lowerSponsorLayout, holds the cell stored at index 4, the field named
    // lowerSponsorView.
    sIncludes.setIncludes(1, 
            new String[] {"cell_sponsor"},
            new int[] {4},
            new int[] {R.layout.cell_sponsor});
    // The view at index 2, emptyContainer, holds the cell stored at index 5, the field named
    // emptySponsorLayout.
    sIncludes.setIncludes(2, 
            new String[] {"cell_sponsor"},
            new int[] {5},
            new int[] {R.layout.cell_sponsor});
    // Each id maps to the index that the private constructor casts; the two must be changed
    // together.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.searchAndSort, 6);
    sViewsWithIds.put(R.id.radioGroup, 7);
    sViewsWithIds.put(R.id.maleButton, 8);
    sViewsWithIds.put(R.id.femaleButton, 9);
    sViewsWithIds.put(R.id.searchPlayer, 10);
    sViewsWithIds.put(R.id.mostFollowedPlayers, 11);
    sViewsWithIds.put(R.id.mostFollowedPlayersTitle, 12);
    sViewsWithIds.put(R.id.mostFollowedPlayersRecyclerView, 13);
    sViewsWithIds.put(R.id.sortView, 14);
    sViewsWithIds.put(R.id.rankSortView, 15);
    sViewsWithIds.put(R.id.rankSortText, 16);
    sViewsWithIds.put(R.id.rankSortImage, 17);
    sViewsWithIds.put(R.id.nameSortView, 18);
    sViewsWithIds.put(R.id.nameSortText, 19);
    sViewsWithIds.put(R.id.nameSortImage, 20);
    sViewsWithIds.put(R.id.countrySortView, 21);
    sViewsWithIds.put(R.id.countrySortText, 22);
    sViewsWithIds.put(R.id.countrySortImage, 23);
    sViewsWithIds.put(R.id.playersRecyclerView, 24);
    sViewsWithIds.put(R.id.child_fragment_container, 25);
  }
  /**
   * Root RelativeLayout at index 0. The base class has no field for it, so it is kept here only so
   * its tag can be cleared.
   */
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public FragmentPlayersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills 26 entries; entries 3 to 5 are CellSponsorBinding objects, not Views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }
  private FragmentPlayersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 observed slots: 0 is lowerSponsorView, 1 is sponsorView and 2 is emptySponsorLayout. Slot
    // order differs from array order, where sponsorView comes first at index 3.
    super(bindingComponent, root, 3
      , (android.widget.FrameLayout) bindings[25]
      , (android.widget.ImageView) bindings[23]
      , (com.daldalor.fan_engine.views.ShrinkToFitTextView) bindings[22]
      , (android.widget.LinearLayout) bindings[21]
      , (android.widget.RelativeLayout) bindings[2]
      , (com.daldalor.fan_engine.databinding.CellSponsorBinding) bindings[5]
      , (android.widget.ToggleButton) bindings[9]
      , (android.widget.LinearLayout) bindings[1]
      , (com.daldalor.fan_engine.databinding.CellSponsorBinding) bindings[4]
      , (android.widget.ToggleButton) bindings[8]
      , (android.widget.LinearLayout) bindings[11]
      , (androidx.recyclerview.widget.RecyclerView) bindings[13]
      , (android.widget.TextView) bindings[12]
      , (android.widget.ImageView) bindings[20]
      , (com.daldalor.fan_engine.views.ShrinkToFitTextView) bindings[19]
      , (android.widget.LinearLayout) bindings[18]
      , (androidx.recyclerview.widget.RecyclerView) bindings[24]
      , (android.widget.RadioGroup) bindings[7]
      , (android.widget.ImageView) bindings[17]
      , (com.daldalor.fan_engine.views.ShrinkToFitTextView) bindings[16]
      , (android.widget.LinearLayout) bindings[15]
      , (android.widget.LinearLayout) bindings[6]
      , (android.widget.EditText) bindings[10]
      , (android.widget.LinearLayout) bindings[14]
      , (com.daldalor.fan_engine.databinding.CellSponsorBinding) bindings[3]
      );
    // The three tagged views were found through layout tags; clearing the tags afterwards leaves
    // setTag free for app use.
    this.emptyContainer.setTag(null);
    this.lowerSponsorLayout.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root so a later bind on the same view returns this instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is bit 3, the catch-all bit. Plain assignment replaces any cell bits already set.
        mDirtyFlags = 0x8L;
    }
    // Each cell keeps its own flags, so each one must be invalidated directly.
    sponsorView.invalidateAll();
    lowerSponsorView.invalidateAll();
    emptySponsorLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns at the first source of pending work: own bits first, then the three cells in the
        // same order as executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (sponsorView.hasPendingBindings()) {
        return true;
    }
    if (lowerSponsorView.hasPendingBindings()) {
        return true;
    }
    if (emptySponsorLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Each cell gets the same lifecycle owner so all three observe with this screen.
    sponsorView.setLifecycleOwner(lifecycleOwner);
    lowerSponsorView.setLifecycleOwner(lifecycleOwner);
    emptySponsorLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot ids follow the observed-slot order, not the include order; for example, slot 1 is
    // sponsorView even though it is array index 3.
    switch (localFieldId) {
      case 0 :
        return onChangeLowerSponsorView((com.daldalor.fan_engine.databinding.CellSponsorBinding) object, fieldId);
      case 1 :
        return onChangeSponsorView((com.daldalor.fan_engine.databinding.CellSponsorBinding) object, fieldId);
      case 2 :
        return onChangeEmptySponsorLayout((com.daldalor.fan_engine.databinding.CellSponsorBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLowerSponsorView(com.daldalor.fan_engine.databinding.CellSponsorBinding LowerSponsorView, int fieldId) {
    // For example, if the lower cell reports BR._all, bit 0x1 is set and true asks for a rebind;
    // any other field id returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSponsorView(com.daldalor.fan_engine.databinding.CellSponsorBinding SponsorView, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEmptySponsorLayout(com.daldalor.fan_engine.databinding.CellSponsorBinding EmptySponsorLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Read-and-clear under the lock keeps a change that arrives mid-pass from being lost: it sets
    // new bits and a later pass follows.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // For example, with dirtyFlags at 0x1, only the lower cell changed, yet all three cells still
    // run their pending bindings here, in this fixed order.
    executeBindingsOn(sponsorView);
    executeBindingsOn(lowerSponsorView);
    executeBindingsOn(emptySponsorLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): lowerSponsorView
      flag 1 (0x2L): sponsorView
      flag 2 (0x4L): emptySponsorLayout
      flag 3 (0x8L): null
    flag mapping end*/
}
