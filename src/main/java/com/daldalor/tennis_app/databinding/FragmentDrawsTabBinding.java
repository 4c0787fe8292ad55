/*
 * Wraps the two views of the fragment_draws_tab layout, an EmptyView and a RecyclerView, in typed
 * final fields. Callers get an instance from the inflate overloads, which build a new tree, or
 * from bind, which wraps an existing one. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated variants, and those pass
 * R.layout.fragment_draws_tab to ViewDataBinding.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.views.EmptyView;
import com.daldalor.tennis_app.R;

/**
 * Abstract; a subclass extracts the two views from the mapped tree and hands them to the protected
 * constructor.
 */
public abstract class FragmentDrawsTabBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameter order is emptyView, then recyclerView. Because the two types differ, passing them in
   * the wrong order fails to compile rather than silently swapping the fields.
   */
  protected FragmentDrawsTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyView emptyView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentDrawsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDrawsTabBinding>inflateInternal(inflater, R.layout.fragment_draws_tab, root, attachToRoot, component);
  }

  /**
   * The root view is neither attached to a parent nor given layout parameters from one, so the
   * caller must place it in a container.
   */
  @NonNull
  public static FragmentDrawsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDrawsTabBinding>inflateInternal(inflater, R.layout.fragment_draws_tab, null, false, component);
  }

  /**
   * Use this on a view that was already inflated from fragment_draws_tab, for example one passed
   * into a view-creation callback.
   */
  public static FragmentDrawsTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDrawsTabBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDrawsTabBinding)bind(component, view, R.layout.fragment_draws_tab);
  }
}
