/*
 * Declares the typed handles for the activity_app_pages layout: a page image, two relative
 * layouts, a recycler view and the included toolbar as its own binding. The static methods inflate
 * that layout or bind an existing view. The overloads without a component argument supply
 * DataBindingUtil's default component and defer to the deprecated forms. Those call
 * ViewDataBinding, which builds the concrete binding for this layout.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;

public abstract class ActivityAppPagesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appPageImage;

  @NonNull
  public final RelativeLayout appPages;

  @NonNull
  public final RelativeLayout navDrawerBackgroundView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Takes the views and the toolbar binding already resolved by the subclass, and stores each one
   * in a final field.
   */
  protected ActivityAppPagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appPageImage, RelativeLayout appPages, RelativeLayout navDrawerBackgroundView,
      RecyclerView recyclerView, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appPageImage = appPageImage;
    this.appPages = appPages;
    this.navDrawerBackgroundView = navDrawerBackgroundView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    // Registers the toolbar as a child binding, so lifecycle and rebinding can reach the included
    // layout through this one.
    setContainedBinding(this.toolbar);
  }

  /**
   * With attachToRoot false, root only lends layout parameters and the caller attaches the
   * returned view.
   */
  @NonNull
  public static ActivityAppPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAppPagesBinding>inflateInternal(inflater, R.layout.activity_app_pages, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppPagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<ActivityAppPagesBinding>inflateInternal(inflater, R.layout.activity_app_pages, null, false, component);
  }

  public static ActivityAppPagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppPagesBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_app_pages hierarchy, because the lookup is keyed by
    // that layout id.
    return (ActivityAppPagesBinding)bind(component, view, R.layout.activity_app_pages);
  }
}
