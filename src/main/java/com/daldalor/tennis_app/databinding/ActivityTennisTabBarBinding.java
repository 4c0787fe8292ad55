/*
 * Declares the typed holder for the tab-bar screen: a BottomNavigationView, a FrameLayout named
 * fragmentHolder and the included toolbar binding. Static factories inflate
 * activity_tennis_tab_bar or bind to an existing view. The plain overloads supply the default data
 * binding component to the deprecated ones.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.databinding.IncludeToolbarBinding;
import com.daldalor.tennis_app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class ActivityTennisTabBarBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final FrameLayout fragmentHolder;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Views arrive already located and cast; only the toolbar is a nested binding.
   */
  protected ActivityTennisTabBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomNavigationView bottomNavView, FrameLayout fragmentHolder,
      IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavView = bottomNavView;
    this.fragmentHolder = fragmentHolder;
    this.toolbar = toolbar;
    // Links the toolbar binding to this parent, so its rebind requests pass through here.
    setContainedBinding(this.toolbar);
  }

  public static ActivityTennisTabBarBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTennisTabBarBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Delegates to inflateInternal with this layout's resource id.
    return ViewDataBinding.<ActivityTennisTabBarBinding>inflateInternal(inflater, R.layout.activity_tennis_tab_bar, root, attachToRoot, component);
  }

  public static ActivityTennisTabBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTennisTabBarBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates detached, with no parent, leaving attachment to the caller.
    return ViewDataBinding.<ActivityTennisTabBarBinding>inflateInternal(inflater, R.layout.activity_tennis_tab_bar, null, false, component);
  }

  public static ActivityTennisTabBarBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTennisTabBarBinding bind(View view, Object component) {
    // The view must belong to this layout; the result is cast to this type.
    return (ActivityTennisTabBarBinding)bind(component, view, R.layout.activity_tennis_tab_bar);
  }
}
