/*
 * Exposes the twenty-eight named views of the include_marketing_optin_sheet layout as final typed
 * fields. These are text input layouts with their wrapping linear layouts, toggle buttons and
 * ToogleButtonsGroup containers, labels, a close image and a submit button. Static factories
 * either inflate the layout or attach to a view already inflated from it, and each ends in
 * ViewDataBinding.inflateInternal or bind with this layout id. The concrete subclass looks every
 * view up and passes it to the protected constructor, so callers reach the views through these
 * fields rather than by id.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.views.ToogleButtonsGroup;
import com.google.android.material.textfield.TextInputLayout;

public abstract class IncludeMarketingOptinSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final ToggleButton bothBtn;

  @NonNull
  public final ImageView closeSheet;

  @NonNull
  public final TextView contactBy;

  /**
   * Declared as the app's ToogleButtonsGroup type, so the layout element with this id must be that
   * class, or the cast in the subclass fails when the binding is built.
   */
  @NonNull
  public final ToogleButtonsGroup contactByBtn;

  @NonNull
  public final LinearLayout contactByLayout;

  @NonNull
  public final ToogleButtonsGroup contextsBtnsMtl;

  @NonNull
  public final ToogleButtonsGroup contextsBtnsTor;

  @NonNull
  public final TextView description;

  @NonNull
  public final ToggleButton emailBTn;

  /**
   * A Material TextInputLayout; the entered text lives in the child EditText returned by
   * getEditText().
   */
  @NonNull
  public final TextInputLayout emailField;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TextInputLayout firstNameField;

  @NonNull
  public final LinearLayout firstNameLayout;

  @NonNull
  public final TextView montrealCheck;

  @NonNull
  public final ToggleButton mtlNo;

  @NonNull
  public final ToggleButton mtlYes;

  @NonNull
  public final TextInputLayout nameField;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView optionTitle;

  @NonNull
  public final ToggleButton phoneBtn;

  @NonNull
  public final TextInputLayout phoneField;

  @NonNull
  public final LinearLayout phoneLayout;

  /**
   * A plain Button with no click handling set by either binding class, so the caller has to wire
   * it.
   */
  @NonNull
  public final Button submitBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToggleButton torNo;

  @NonNull
  public final ToggleButton torYes;

  @NonNull
  public final TextView torontoCheck;

  /**
   * Parameters follow alphabetical field order rather than layout order and are matched only by
   * position. Several share a type, such as mtlNo and mtlYes, so swapping two of them would
   * compile and silently cross the references.
   */
  protected IncludeMarketingOptinSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout agreementLayout, ToggleButton bothBtn, ImageView closeSheet,
      TextView contactBy, ToogleButtonsGroup contactByBtn, LinearLayout contactByLayout,
      ToogleButtonsGroup contextsBtnsMtl, ToogleButtonsGroup contextsBtnsTor, TextView description,
      ToggleButton emailBTn, TextInputLayout emailField, LinearLayout emailLayout,
      TextInputLayout firstNameField, LinearLayout firstNameLayout, TextView montrealCheck,
      ToggleButton mtlNo, ToggleButton mtlYes, TextInputLayout nameField, LinearLayout nameLayout,
      TextView optionTitle, ToggleButton phoneBtn, TextInputLayout phoneField,
      LinearLayout phoneLayout, Button submitBtn, TextView title, ToggleButton torNo,
      ToggleButton torYes, TextView torontoCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementLayout = agreementLayout;
    this.bothBtn = bothBtn;
    this.closeSheet = closeSheet;
    this.contactBy = contactBy;
    this.contactByBtn = contactByBtn;
    this.contactByLayout = contactByLayout;
    this.contextsBtnsMtl = contextsBtnsMtl;
    this.contextsBtnsTor = contextsBtnsTor;
    this.description = description;
    this.emailBTn = emailBTn;
    this.emailField = emailField;
    this.emailLayout = emailLayout;
    this.firstNameField = firstNameField;
    this.firstNameLayout = firstNameLayout;
    this.montrealCheck = montrealCheck;
    this.mtlNo = mtlNo;
    this.mtlYes = mtlYes;
    this.nameField = nameField;
    this.nameLayout = nameLayout;
    this.optionTitle = optionTitle;
    this.phoneBtn = phoneBtn;
    this.phoneField = phoneField;
    this.phoneLayout = phoneLayout;
    this.submitBtn = submitBtn;
    this.title = title;
    this.torNo = torNo;
    this.torYes = torYes;
    this.torontoCheck = torontoCheck;
  }

  @NonNull
  public static IncludeMarketingOptinSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, as the other non-deprecated factories do.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeMarketingOptinSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeMarketingOptinSheetBinding>inflateInternal(inflater, R.layout.include_marketing_optin_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeMarketingOptinSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeMarketingOptinSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the sheet root comes back detached and its root layout_
    // attributes are ignored until the caller attaches it.
    return ViewDataBinding.<IncludeMarketingOptinSheetBinding>inflateInternal(inflater, R.layout.include_marketing_optin_sheet, null, false, component);
  }

  public static IncludeMarketingOptinSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeMarketingOptinSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects the root view inflated from include_marketing_optin_sheet; the returned binding is
    // cast to this type.
    return (IncludeMarketingOptinSheetBinding)bind(component, view, R.layout.include_marketing_optin_sheet);
  }
}
