/*
 * Concrete binding that maps the inflated player-versus-player hierarchy once, fills the base
 * class's view fields from the resulting array, and tracks pending work in a bit set. Two static
 * tables give each id-bearing view and the included sponsor cell a fixed index in that array. The
 * one observed slot is the nested sponsor binding. A whole-object change it reports sets a dirty
 * bit, and executeBindings clears the bits and runs the nested binding's pending work in the same
 * pass.
 */
package com.daldalor.tennis_app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldalor.tennis_app.BR;
import com.daldalor.tennis_app.R;

public class FragmentPlayerVsPlayerBindingImpl extends FragmentPlayerVsPlayerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // 19 slots, indices 0 to 18: 0 and 1 are tagged views, 2 is the included cell and 3 to 18 come
    // from the id table below.
    sIncludes = new ViewDataBinding.IncludedLayouts(19);
    // The include sits inside the view at index 1, which is bottomLayout, and its binding object
    // is stored at index 2.
    sIncludes.setIncludes(1, 
            new String[] {"cell_sponsor"},
            new int[] {2},
            new int[] {R.layout.cell_sponsor});
    // Each id maps to the array index that the private constructor later casts; changing an index
    // here means changing the matching cast.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 3);
    sViewsWithIds.put(R.id.collapsingToolbarLayout, 4);
    sViewsWithIds.put(R.id.topBarLayout, 5);
    sViewsWithIds.put(R.id.closeButton, 6);
    sViewsWithIds.put(R.id.playerVsPlayerTitle, 7);
    sViewsWithIds.put(R.id.topLayout, 8);
    sViewsWithIds.put(R.id.backgroundImageView, 9);
    sViewsWithIds.put(R.id.teamLayout, 10);
    sViewsWithIds.put(R.id.team1ProfileView, 11);
    sViewsWithIds.put(R.id.team2ProfileView, 12);
    sViewsWithIds.put(R.id.vsTextView, 13);
    sViewsWithIds.put(R.id.followDescTextView, 14);
    sViewsWithIds.put(R.id.labelTextView, 15);
    sViewsWithIds.put(R.id.playerDetailLayout, 16);
    sViewsWithIds.put(R.id.loadingView, 17);
    sViewsWithIds.put(R.id.loading, 18);
  }

  public FragmentPlayerVsPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the hierarchy once and returns the 19-entry array; entry 2 holds a
    // CellSponsorBinding, not a View.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private FragmentPlayerVsPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the count of observed slots; slot 0 is the sponsor binding, which matches case 0 in
    // onFieldChange.
    super(bindingComponent, root, 1
      , (com.google.android.material.appbar.AppBarLayout) bindings[3]
      , (android.widget.ImageView) bindings[9]
      , (android.widget.LinearLayout) bindings[1]
      , (android.widget.ImageView) bindings[6]
      , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
      , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
      , (com.daldalor.fan_engine.views.ShrinkToFitTextView) bindings[14]
      , (android.widget.TextView) bindings[15]
      , (android.widget.ProgressBar) bindings[18]
      , (android.widget.RelativeLayout) bindings[17]
      , (android.widget.LinearLayout) bindings[16]
      , (android.widget.TextView) bindings[7]
      , (com.daldalor.fan_engine.databinding.CellSponsorBinding) bindings[2]
      , (com.daldalor.tennis_app.views.TeamProfileView) bindings[11]
      , (com.daldalor.tennis_app.views.TeamProfileView) bindings[12]
      , (android.widget.LinearLayout) bindings[10]
      , (android.widget.RelativeLayout) bindings[5]
      , (android.widget.RelativeLayout) bindings[8]
      , (android.widget.TextView) bindings[13]
      );
    // These two views were found through layout tags; clearing the tags after mapping leaves
    // setTag free for app use.
    this.bottomLayout.setTag(null);
    this.coordinatorLayout.setTag(null);
    // Stores this binding on the root so a later bind or lookup on the same view returns this
    // instance.
    setRootTag(root);
    // Marks everything dirty and schedules the first executeBindings pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is bit 1, the catch-all bit in the flag map below. Assigning it, instead of OR-ing
        // it in, also drops any earlier bits.
        mDirtyFlags = 0x2L;
    }
    // The child's pending state is kept in its own flags, so it must be invalidated separately.
    sponsorLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Own bits are checked under the lock first. The child's state is checked only when this
        // binding has nothing pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (sponsorLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included cell observes with the same lifecycle owner as this screen.
    sponsorLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeSponsorLayout((com.daldalor.fan_engine.databinding.CellSponsorBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSponsorLayout(com.daldalor.fan_engine.databinding.CellSponsorBinding SponsorLayout, int fieldId) {
    // Only BR._all, a whole-object change, sets bit 0; any other field id returns false, so no
    // rebind is requested.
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
    // Reading and clearing under the lock means a change that arrives during the pass sets fresh
    // bits and triggers a later pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Runs the sponsor cell's pending bindings right away as part of this pass.
    executeBindingsOn(sponsorLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): sponsorLayout
      flag 1 (0x2L): null
    flag mapping end*/
}
