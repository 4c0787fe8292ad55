/*
 * Fills the three view fields by mapping the include_in_seat_tip_option tree into an array, and
 * tracks rebinding with a single dirty flag. The layout declares no variables or observed fields,
 * so binding work comes down to setting and clearing that flag.
 */
package com.daldalor.fan_engine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public class IncludeInSeatTipOptionBindingImpl extends IncludeInSeatTipOptionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tipTextView, 1);
    sViewsWithIds.put(R.id.checkBox, 2);
  }

  public IncludeInSeatTipOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private IncludeInSeatTipOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root linear layout sits in slot 0 and also serves as the public tipLayout field.
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the root's layout tag read during mapping, then setRootTag stores this binding on the
    // root so it can be fetched from the view later.
    this.tipLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A value of 1 keeps hasPendingBindings true until executeBindings resets it, and
        // requestRebind schedules that pass.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Swaps the flags to 0 under the lock; with no expressions to apply, the only effect is that
   * hasPendingBindings reports false again.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
