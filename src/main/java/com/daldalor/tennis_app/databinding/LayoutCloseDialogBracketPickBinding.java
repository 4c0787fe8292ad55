/*
 * Exposes typed references to a dialog layout with a title, a subtitle and negative and positive
 * buttons, whose text and click handlers the caller sets directly on these fields. An inflate
 * overload builds a new view tree, and bind wraps one already inflated. The data binding library
 * then constructs the concrete subclass, which hands each view to the constructor to store in a
 * final field.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.tennis_app.R;

public abstract class LayoutCloseDialogBracketPickBinding extends ViewDataBinding {
  @NonNull
  public final TextView closeDialogSubTitle;

  @NonNull
  public final TextView closeDialogTitle;

  @NonNull
  public final Button negativeBtn;

  @NonNull
  public final Button positiveBtn;

  /**
   * There are no included layouts, so unlike the card bindings this one links no child binding.
   */
  protected LayoutCloseDialogBracketPickBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView closeDialogSubTitle, TextView closeDialogTitle,
      Button negativeBtn, Button positiveBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeDialogSubTitle = closeDialogSubTitle;
    this.closeDialogTitle = closeDialogTitle;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
  }

  @NonNull
  public static LayoutCloseDialogBracketPickBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Supplies the library's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCloseDialogBracketPickBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent provides layout parameters, and attachToRoot decides whether the dialog root is
    // added to it.
    return ViewDataBinding.<LayoutCloseDialogBracketPickBinding>inflateInternal(inflater, R.layout.layout_close_dialog_bracket_pick, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCloseDialogBracketPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCloseDialogBracketPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the returned root must be placed by the caller, for example as dialog
    // content.
    return ViewDataBinding.<LayoutCloseDialogBracketPickBinding>inflateInternal(inflater, R.layout.layout_close_dialog_bracket_pick, null, false, component);
  }

  public static LayoutCloseDialogBracketPickBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCloseDialogBracketPickBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library creates the binding matching this layout id, and it is cast here.
    return (LayoutCloseDialogBracketPickBinding)bind(component, view, R.layout.layout_close_dialog_bracket_pick);
  }
}
