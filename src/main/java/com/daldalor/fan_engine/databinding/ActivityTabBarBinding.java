/*
 * Holds typed references to the bottom navigation view, the frame layout and the included toolbar
 * binding of the activity_tab_bar layout. It offers static factories that inflate that layout or
 * bind an existing view of it. Each factory resolves to ViewDataBinding with
 * R.layout.activity_tab_bar. The subclass built there fills the fields through the protected
 * constructor.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class ActivityTabBarBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final FrameLayout fragmentHolder;

  @NonNull
  public final ToolbarTabbarBinding toolbar;

  protected ActivityTabBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavView, FrameLayout fragmentHolder,
      ToolbarTabbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavView = bottomNavView;
    this.fragmentHolder = fragmentHolder;
    this.toolbar = toolbar;
    // Only toolbar is a binding rather than a view, so it is the one field registered as
    // contained, which ties it to this binding as its container.
    setContainedBinding(this.toolbar);
  }

  @NonNull
  public static ActivityTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot decides whether the new view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTabBarBinding>inflateInternal(inflater, R.layout.activity_tab_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false mean the new view has no parent and is not attached anywhere.
    return ViewDataBinding.<ActivityTabBarBinding>inflateInternal(inflater, R.layout.activity_tab_bar, null, false, component);
  }

  public static ActivityTabBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTabBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from activity_tab_bar; the base bind result is cast to this type.
    return (ActivityTabBarBinding)bind(component, view, R.layout.activity_tab_bar);
  }
}
