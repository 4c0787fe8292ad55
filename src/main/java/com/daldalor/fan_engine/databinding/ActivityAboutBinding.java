/*
 * Declares the typed view handles for the activity_about layout: a scroll view, a logo image and
 * the main linear layout. It also gives the static entry points that inflate that layout or bind
 * an existing view. The entry points without a component argument pass DataBindingUtil's default
 * component to the deprecated ones. Those in turn hand off to ViewDataBinding, which returns the
 * concrete binding for the layout.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView debugScrollView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Subclasses pass in views already found in the inflated hierarchy. The fields are final and set
   * once here.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView debugScrollView, ImageView logoImageView, LinearLayout mainLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.debugScrollView = debugScrollView;
    this.logoImageView = logoImageView;
    this.mainLayout = mainLayout;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * itself.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the returned root view carries no parent layout
    // parameters.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_about hierarchy, because the lookup is keyed by
    // that layout id.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
