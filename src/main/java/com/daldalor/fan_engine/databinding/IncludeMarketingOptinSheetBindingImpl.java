/*
 * Builds the sheet's view fields by mapping the include_marketing_optin_sheet tree into a 29-slot
 * array, then holds a dirty flag that marks pending rebinds. The layout has no variables or
 * observed fields, so the flag is the only binding state and a rebind pass just resets it.
 */
package com.daldalor.fan_engine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public class IncludeMarketingOptinSheetBindingImpl extends IncludeMarketingOptinSheetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Numbers the 28 ids from 1 to 28; slot 0 belongs to the root, which is why mapBindings below
   * gets 29.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.closeSheet, 2);
    sViewsWithIds.put(R.id.description, 3);
    sViewsWithIds.put(R.id.firstNameLayout, 4);
    sViewsWithIds.put(R.id.firstNameField, 5);
    sViewsWithIds.put(R.id.nameLayout, 6);
    sViewsWithIds.put(R.id.nameField, 7);
    sViewsWithIds.put(R.id.emailLayout, 8);
    sViewsWithIds.put(R.id.emailField, 9);
    sViewsWithIds.put(R.id.phoneLayout, 10);
    sViewsWithIds.put(R.id.phoneField, 11);
    sViewsWithIds.put(R.id.contactByLayout, 12);
    sViewsWithIds.put(R.id.contactBy, 13);
    sViewsWithIds.put(R.id.contextsBtnsMtl, 14);
    sViewsWithIds.put(R.id.emailBTn, 15);
    sViewsWithIds.put(R.id.phoneBtn, 16);
    sViewsWithIds.put(R.id.bothBtn, 17);
    sViewsWithIds.put(R.id.agreementLayout, 18);
    sViewsWithIds.put(R.id.optionTitle, 19);
    sViewsWithIds.put(R.id.montrealCheck, 20);
    sViewsWithIds.put(R.id.contactByBtn, 21);
    sViewsWithIds.put(R.id.mtlYes, 22);
    sViewsWithIds.put(R.id.mtlNo, 23);
    sViewsWithIds.put(R.id.torontoCheck, 24);
    sViewsWithIds.put(R.id.contextsBtnsTor, 25);
    sViewsWithIds.put(R.id.torYes, 26);
    sViewsWithIds.put(R.id.torNo, 27);
    sViewsWithIds.put(R.id.submitBtn, 28);
  }
  // views
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;

  public IncludeMarketingOptinSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }
  private IncludeMarketingOptinSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each argument picks its slot by id, not by its place in the table. For example,
    // agreementLayout is registered at 18, so bindings[18] comes first because the parent
    // constructor lists fields alphabetically.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.ToggleButton) bindings[17]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[13]
        , (com.daldalor.fan_engine.views.ToogleButtonsGroup) bindings[21]
        , (android.widget.LinearLayout) bindings[12]
        , (com.daldalor.fan_engine.views.ToogleButtonsGroup) bindings[14]
        , (com.daldalor.fan_engine.views.ToogleButtonsGroup) bindings[25]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ToggleButton) bindings[15]
        , (com.google.android.material.textfield.TextInputLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[8]
        , (com.google.android.material.textfield.TextInputLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[20]
        , (android.widget.ToggleButton) bindings[23]
        , (android.widget.ToggleButton) bindings[22]
        , (com.google.android.material.textfield.TextInputLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[19]
        , (android.widget.ToggleButton) bindings[16]
        , (com.google.android.material.textfield.TextInputLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.Button) bindings[28]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ToggleButton) bindings[27]
        , (android.widget.ToggleButton) bindings[26]
        , (android.widget.TextView) bindings[24]
        );
    // The root NestedScrollView has no public field and is kept here privately, taken from slot 0.
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    // Clears the layout tag read during mapping; setRootTag then stores this binding on the root
    // so it can be fetched from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the new binding dirty and schedules the first rebind before any caller uses it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flag under the lock shared with invalidateAll and executeBindings: it is 1 right
    // after construction and 0 once a pass has run.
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

  @Override
  protected void executeBindings() {
    // Swaps the flags to 0 under the lock; with no expressions to apply, nothing else happens in
    // the pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
