/*
 * Concrete binding for the close dialog. mapBindings fills a five-slot array, with slot 0 the root
 * LinearLayout and slots 1 to 4 the views listed below, and the private constructor passes them to
 * the base fields. The layout has no includes, variables or observed fields, so mDirtyFlags
 * carries a single bit and executeBindings only clears it.
 */
package com.daldalor.tennis_app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldalor.tennis_app.R;

public class LayoutCloseDialogBracketPickBindingImpl extends LayoutCloseDialogBracketPickBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The dialog has no included layouts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the casts in the private constructor: the title at 1 is bindings[1],
    // and the subtitle at 2 is bindings[2].
    sViewsWithIds.put(R.id.closeDialogTitle, 1);
    sViewsWithIds.put(R.id.closeDialogSubTitle, 2);
    sViewsWithIds.put(R.id.negativeBtn, 3);
    sViewsWithIds.put(R.id.positiveBtn, 4);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public LayoutCloseDialogBracketPickBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private LayoutCloseDialogBracketPickBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields, since nothing in this layout is observed.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root was found by a layout tag, which is cleared once resolved.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag and means rebind everything.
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so every change is ignored and no rebind is requested.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Binding only resets the flags, as no view here is written from expressions.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
