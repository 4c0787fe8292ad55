/*
 * Declares the typed holder for the following-players layout, exposing an EmptyView, a
 * RecyclerView and the included toolbar binding. The static inflate and bind factories create
 * instances for activity_tennis_following_player or attach to an existing view. The overloads
 * without a component pass the default data binding component to the deprecated ones.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.databinding.IncludeToolbarBinding;
import com.daldalor.fan_engine.views.EmptyView;
import com.daldalor.tennis_app.R;

public abstract class ActivityTennisFollowingPlayerBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Receives views already located by the subclass; the toolbar arrives as its own binding object
   * rather than as a view.
   */
  protected ActivityTennisFollowingPlayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmptyView emptyView, RecyclerView recyclerView,
      IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    // Makes the toolbar binding a child of this one, so its rebinds are routed through this
    // binding.
    setContainedBinding(this.toolbar);
  }

  public static ActivityTennisFollowingPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTennisFollowingPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityTennisFollowingPlayerBinding>inflateInternal(inflater, R.layout.activity_tennis_following_player, root, attachToRoot, component);
  }

  public static ActivityTennisFollowingPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTennisFollowingPlayerBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passing null and false returns a detached tree that the caller must add itself.
    return ViewDataBinding.<ActivityTennisFollowingPlayerBinding>inflateInternal(inflater, R.layout.activity_tennis_following_player, null, false, component);
  }

  public static ActivityTennisFollowingPlayerBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTennisFollowingPlayerBinding bind(View view, Object component) {
    // Attaches to an already inflated view of this layout and casts the result.
    return (ActivityTennisFollowingPlayerBinding)bind(component, view, R.layout.activity_tennis_following_player);
  }
}
