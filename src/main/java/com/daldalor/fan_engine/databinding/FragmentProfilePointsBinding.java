/*
 * Typed handle for the profile points layout, exposing its empty-state view and its main content
 * layout as fields that the constructor sets once. Static inflate overloads inflate
 * fragment_profile_points, and the bind overloads wrap an existing view. The forms without a
 * component use DataBindingUtil's default component.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.views.EmptyView;

/**
 * Abstract: instances come from inflate or bind, which return the concrete subclass for this
 * layout.
 */
public abstract class FragmentProfilePointsBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Both views arrive already located; this layout has no included bindings, so nothing is
   * registered as contained.
   */
  protected FragmentProfilePointsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyView emptyView, LinearLayout mainLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.mainLayout = mainLayout;
  }

  @NonNull
  public static FragmentProfilePointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfilePointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent decides whether the inflated root is added to parent.
    return ViewDataBinding.<FragmentProfilePointsBinding>inflateInternal(inflater, R.layout.fragment_profile_points, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentProfilePointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfilePointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the root itself.
    return ViewDataBinding.<FragmentProfilePointsBinding>inflateInternal(inflater, R.layout.fragment_profile_points, null, false, component);
  }

  @NonNull
  public static FragmentProfilePointsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfilePointsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_profile_points.
    return (FragmentProfilePointsBinding)bind(component, view, R.layout.fragment_profile_points);
  }
}
