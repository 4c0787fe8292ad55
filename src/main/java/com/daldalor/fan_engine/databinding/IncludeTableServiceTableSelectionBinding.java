/*
 * Exposes typed references to the views of the include_table_service_table_selection layout. These
 * include a nested IncludeDialogButtonsBinding for the included include_dialog_buttons layout.
 * Static factories inflate the layout or bind an existing view, all routing to ViewDataBinding
 * helpers that choose the concrete subclass by layout id. That subclass maps the view tree and
 * hands the views and the nested binding to the protected constructor. The nested binding is
 * registered as contained, so its rebinding is driven by this binding rather than running on its
 * own.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public abstract class IncludeTableServiceTableSelectionBinding extends ViewDataBinding {
  /**
   * This is the binding of the included dialog button layout rather than a view; its own fields
   * reach the views inside that layout.
   */
  @NonNull
  public final IncludeDialogButtonsBinding buttonsLayout;

  @NonNull
  public final ImageView closeSheet;

  @NonNull
  public final LinearLayout nameAndTableLayout;

  @NonNull
  public final RelativeLayout nameLayout;

  @NonNull
  public final TextView selectTableDescription;

  @NonNull
  public final TextView selectTableTitle;

  @NonNull
  public final RelativeLayout sheetHeaderLayout;

  @NonNull
  public final TextView tableNUmber;

  @NonNull
  public final EditText tableNumberInput;

  @NonNull
  public final RelativeLayout tableNumberLayout;

  @NonNull
  public final TextView userName;

  @NonNull
  public final EditText userNameInput;

  /**
   * Called by the concrete subclass with the mapped views. The nested binding is registered as
   * contained immediately after it is stored.
   */
  protected IncludeTableServiceTableSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeDialogButtonsBinding buttonsLayout, ImageView closeSheet,
      LinearLayout nameAndTableLayout, RelativeLayout nameLayout, TextView selectTableDescription,
      TextView selectTableTitle, RelativeLayout sheetHeaderLayout, TextView tableNUmber,
      EditText tableNumberInput, RelativeLayout tableNumberLayout, TextView userName,
      EditText userNameInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsLayout = buttonsLayout;
    // Marks this binding as the container of the included one, so the nested binding routes its
    // rebind requests to this parent instead of scheduling its own.
    setContainedBinding(this.buttonsLayout);
    this.closeSheet = closeSheet;
    this.nameAndTableLayout = nameAndTableLayout;
    this.nameLayout = nameLayout;
    this.selectTableDescription = selectTableDescription;
    this.selectTableTitle = selectTableTitle;
    this.sheetHeaderLayout = sheetHeaderLayout;
    this.tableNUmber = tableNUmber;
    this.tableNumberInput = tableNumberInput;
    this.tableNumberLayout = tableNumberLayout;
    this.userName = userName;
    this.userNameInput = userNameInput;
  }

  /**
   * Inflates against root. Passing attachToRoot false leaves adding the root view to the caller.
   */
  @NonNull
  public static IncludeTableServiceTableSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeTableServiceTableSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating by layout id creates the concrete binding and, through it, the nested button
    // binding.
    return ViewDataBinding.<IncludeTableServiceTableSelectionBinding>inflateInternal(inflater, R.layout.include_table_service_table_selection, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters come from whichever parent the root view is
   * later added to.
   */
  @NonNull
  public static IncludeTableServiceTableSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeTableServiceTableSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeTableServiceTableSelectionBinding>inflateInternal(inflater, R.layout.include_table_service_table_selection, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout. The view must be that layout's root, since the
   * binding class is picked by layout id.
   */
  public static IncludeTableServiceTableSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeTableServiceTableSelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the helper's general result to this type.
    return (IncludeTableServiceTableSelectionBinding)bind(component, view, R.layout.include_table_service_table_selection);
  }
}
