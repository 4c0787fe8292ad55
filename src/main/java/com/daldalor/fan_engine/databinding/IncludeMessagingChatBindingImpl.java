/*
 * Fills the eight chat view fields by mapping the include_messaging_chat tree into an 8-slot
 * array, and keeps one dirty flag for pending rebinds. The layout has no variables or observed
 * fields, so binding passes only reset the flag.
 */
package com.daldalor.fan_engine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public class IncludeMessagingChatBindingImpl extends IncludeMessagingChatBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Registers seven ids at slots 1 to 7; the root takes slot 0, so the array size is 8.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.mediaImageView, 1);
    sViewsWithIds.put(R.id.videoButton, 2);
    sViewsWithIds.put(R.id.textLayout, 3);
    sViewsWithIds.put(R.id.profileImageView, 4);
    sViewsWithIds.put(R.id.textBubble, 5);
    sViewsWithIds.put(R.id.statusMsg, 6);
    sViewsWithIds.put(R.id.profileImageViewRight, 7);
  }

  public IncludeMessagingChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private IncludeMessagingChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root linear layout in slot 0 is the public userLayout, so unlike the bindings with a
    // private root field, no extra view is kept.
    super(bindingComponent, root, 0
        , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.ImageView) bindings[2]
        );
    // Clears the layout tag used during mapping before setRootTag records this binding on the root
    // for later lookup.
    this.userLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The constructor ends here, so every new binding starts with the flag at 1 and
        // hasPendingBindings true.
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

  @Override
  protected void executeBindings() {
    // Zeroes the flags under the lock and applies nothing further, leaving hasPendingBindings
    // false until the next invalidateAll.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
