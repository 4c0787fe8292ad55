/*
 * Holds typed references to the eight views of the include_table_and_name_set layout. It also
 * offers static factories that either inflate that layout or attach to an already inflated view.
 * Every factory ends in a ViewDataBinding helper, which picks the concrete subclass registered for
 * the layout id; that subclass fills these final fields through the protected constructor. The
 * overloads without a component argument pass DataBindingUtil's default component, so callers
 * normally use those.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public abstract class IncludeTableAndNameSetBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnChange;

  @NonNull
  public final Button checkout;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView table;

  @NonNull
  public final TextView tableNUmber;

  @NonNull
  public final LinearLayout tableNumberLayout;

  @NonNull
  public final TextView userName;

  /**
   * Called only by a subclass once the view tree has been mapped. Each view argument is stored
   * as-is, so the fields stay fixed for the binding's lifetime.
   */
  protected IncludeTableAndNameSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnChange, Button checkout, TextView name, LinearLayout nameLayout, TextView table,
      TextView tableNUmber, LinearLayout tableNumberLayout, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChange = btnChange;
    this.checkout = checkout;
    this.name = name;
    this.nameLayout = nameLayout;
    this.table = table;
    this.tableNUmber = tableNUmber;
    this.tableNumberLayout = tableNumberLayout;
    this.userName = userName;
  }

  /**
   * Inflates the layout against root. With attachToRoot false, root only supplies layout
   * parameters, and the caller must add the returned binding's root view itself.
   */
  @NonNull
  public static IncludeTableAndNameSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeTableAndNameSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id through DataBindingUtil, which looks up the binding
    // class registered for that id.
    return ViewDataBinding.<IncludeTableAndNameSetBinding>inflateInternal(inflater, R.layout.include_table_and_name_set, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters until it is added
   * somewhere.
   */
  @NonNull
  public static IncludeTableAndNameSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeTableAndNameSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeTableAndNameSetBinding>inflateInternal(inflater, R.layout.include_table_and_name_set, null, false, component);
  }

  /**
   * Wraps a view already inflated from include_table_and_name_set. The view must be that layout's
   * root, since the binding class is chosen by the layout id.
   */
  public static IncludeTableAndNameSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeTableAndNameSetBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the ViewDataBinding helper and narrows its general result to this type.
    return (IncludeTableAndNameSetBinding)bind(component, view, R.layout.include_table_and_name_set);
  }
}
