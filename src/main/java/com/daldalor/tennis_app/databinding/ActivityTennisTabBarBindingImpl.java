/*
 * Implements the tab-bar binding over four slots: the root LinearLayout, the included toolbar
 * binding, the fragment holder and the bottom navigation view. Bit 0x1 marks a toolbar change and
 * 0x2 marks a full invalidation. Each lifecycle, invalidation, pending check and execution is
 * forwarded to the toolbar, as nothing else is bound.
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

public class ActivityTennisTabBarBindingImpl extends ActivityTennisTabBarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The toolbar is included under root slot 0, and its binding is stored in slot 1.
    sIncludes.setIncludes(0, 
        new String[] {"include_toolbar"},
        new int[] {1},
        new int[] {R.layout.include_toolbar});
    sViewsWithIds = new SparseIntArray();
    // fragment_holder and bottom_nav_view are located by id into slots 2 and 3, matching the casts
    // in the private constructor.
    sViewsWithIds.put(R.id.fragment_holder, 2);
    sViewsWithIds.put(R.id.bottom_nav_view, 3);
  }
  @NonNull
  private final android.widget.LinearLayout linearLayout;
  /**
   * All ones until the constructor's invalidateAll sets 0x2.
   */
  private long mDirtyFlags = -1L;

  public ActivityTennisTabBarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityTennisTabBarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1: the toolbar binding, seen as localFieldId 0.
    super(bindingComponent, root, 1
        , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[3]
        , (android.widget.FrameLayout) bindings[2]
        , (com.daldalor.fan_engine.databinding.IncludeToolbarBinding) bindings[1]
        );
    this.linearLayout = (android.widget.LinearLayout) bindings[0];
    // Removes the mapping tag from the root LinearLayout.
    this.linearLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any per-field bit with the full-rebind bit 0x2.
        mDirtyFlags = 0x2L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A toolbar with pending work makes this binding pending, even when its own flags are 0.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The toolbar gets the same lifecycle owner as this binding.
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((com.daldalor.fan_engine.databinding.IncludeToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(com.daldalor.fan_engine.databinding.IncludeToolbarBinding toolbar,
      int fieldId) {
    // A whole-object change of the toolbar (fieldId 0) sets 0x1; other field ids are ignored and
    // return false.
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
    // Taking and clearing the flags under the lock means a change during execution sets a new bit
    // for the next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
  }
}
