/*
 * Exposes the button layout and text view of the include_light_gray_button layout as final typed
 * fields, with static factories that inflate the layout or attach to a view already inflated from
 * it. The non-deprecated overloads pass DataBindingUtil's default component on to the deprecated
 * ones. All of them return the concrete subclass, which finds the two views and hands them to the
 * constructor.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public abstract class IncludeLightGrayButtonBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonView;

  @NonNull
  public final TextView textView;

  /**
   * Both views arrive by position from the subclass and stay fixed for the binding's lifetime.
   */
  protected IncludeLightGrayButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonView = buttonView;
    this.textView = textView;
  }

  @NonNull
  public static IncludeLightGrayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeLightGrayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeLightGrayButtonBinding>inflateInternal(inflater, R.layout.include_light_gray_button, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeLightGrayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeLightGrayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeLightGrayButtonBinding>inflateInternal(inflater, R.layout.include_light_gray_button, null, false, component);
  }

  public static IncludeLightGrayButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeLightGrayButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from include_light_gray_button, since the library's
    // result is cast to this type.
    return (IncludeLightGrayButtonBinding)bind(component, view, R.layout.include_light_gray_button);
  }
}
