package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

/**
 * Binding for the activity_settings_edit layout. Every field is assigned once in the constructor
 * and never reassigned. The five included layouts are exposed as their own binding types rather
 * than as views.
 */
public abstract class ActivitySettingsEditBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout editProfileButton;

  @NonNull
  public final IncludeEditFieldBinding emailAddressField;

  @NonNull
  public final IncludeEditFieldBinding firstNameField;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final IncludeEditFieldBinding lastNameField;

  @NonNull
  public final NestedScrollView loggedInView;

  @NonNull
  public final IncludeEditFieldBinding phoneNumberField;

  @NonNull
  public final TextView profileEditText;

  @NonNull
  public final IncludeProfileBinding profileView;

  @NonNull
  public final IncludePrimaryColorButtonBinding saveButton;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * The views and child bindings arrive already resolved, and the subclass supplies them.
   * _localFieldCount is the number of observed slots the subclass tracks. Here it is 7, one for
   * each included binding.
   */
  protected ActivitySettingsEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout editProfileButton, IncludeEditFieldBinding emailAddressField,
      IncludeEditFieldBinding firstNameField, TextView headerLabel,
      IncludeEditFieldBinding lastNameField, NestedScrollView loggedInView,
      IncludeEditFieldBinding phoneNumberField, TextView profileEditText,
      IncludeProfileBinding profileView, IncludePrimaryColorButtonBinding saveButton,
      IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editProfileButton = editProfileButton;
    this.emailAddressField = emailAddressField;
    // Registering each included binding as contained ties it to this parent, so rebinds and
    // lifecycle changes reach it. Only the seven Include* fields get this call; plain views such
    // as headerLabel do not.
    setContainedBinding(this.emailAddressField);
    this.firstNameField = firstNameField;
    setContainedBinding(this.firstNameField);
    this.headerLabel = headerLabel;
    this.lastNameField = lastNameField;
    setContainedBinding(this.lastNameField);
    this.loggedInView = loggedInView;
    this.phoneNumberField = phoneNumberField;
    setContainedBinding(this.phoneNumberField);
    this.profileEditText = profileEditText;
    this.profileView = profileView;
    setContainedBinding(this.profileView);
    this.saveButton = saveButton;
    setContainedBinding(this.saveButton);
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
  }

  /**
   * Uses the default component. The result is attached to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivitySettingsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behavior is same as
   *  {@link ActivitySettingsEditBinding#inflate(LayoutInflater, ViewGroup, boolean)}
   * @param inflater The LayoutInflater used to inflate the view
   * @param root The parent view that the inflated view should be attached to
   * @param attachToRoot Whether the inflated view should be attached to the parent
   * @param component The DataBindingComponent or null
   * @return The inflated {@link ActivitySettingsEditBinding} for the provided layout
   * @deprecated Use {
   *   \@code inflate(inflater, root, attachToRoot)} if you are not using a custom DataBindingComponent
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivitySettingsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_settings_edit and returns the binding created for that layout.
    // Passing a layout whose binding is not this type fails at the cast.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_settings_edit, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent. The resulting views are neither attached nor given parent layout
   * params.
   */
  @NonNull
  public static ActivitySettingsEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behavior is same as
   *  {@link ActivitySettingsEditBinding#inflate(LayoutInflater)}
   * @param inflater The LayoutInflater used to inflate the view
   * @param component The DataBindingComponent or null
   * @return The inflated {@link ActivitySettingsEditBinding} for the provided layout
   * @deprecated Use {
   *   \@code inflate(inflater)} if you are not using a custom DataBindingComponent
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivitySettingsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot is false, so the caller must add binding.getRoot() to a
    // container.
    return ViewDataBinding.<ActivitySettingsEditBinding>inflateInternal(inflater, R.layout.activity_settings_edit, null, false, component);
  }

  /**
   * view must be the root of an already inflated activity_settings_edit layout. It does not
   * inflate anything itself.
   */
  public static ActivitySettingsEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behavior is same as
   *  {@link ActivitySettingsEditBinding#bind(View)}
   * @param view The view that should be bound to the binding object
   * @param component The DataBindingComponent or null
   * @return A binding of the type specified for the provided view
   * @deprecated Use {
   *   \@code bind(view)} if you are not using a custom DataBindingComponent
   */
  @Deprecated
  public static ActivitySettingsEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding type by layout id and casts it. A view from a different layout fails
    // here.
    return (ActivitySettingsEditBinding)bind(component, view, R.layout.activity_settings_edit);
  }
}
