/*
 * Typed handle for the fragment_tennis_news layout. It exposes the scroll container, the
 * empty-state view and the news list as final fields, and it holds the included sponsor cell as a
 * nested binding. The static inflate and bind methods call the data binding library, which creates
 * the concrete subclass and passes the views it found into the protected constructor. The
 * overloads without a component argument add the default component and forward to the overload
 * that takes one.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.databinding.CellSponsorBinding;
import com.daldalor.fan_engine.views.EmptyView;
import com.daldalor.tennis_app.R;

public abstract class FragmentTennisNewsBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView coordinatorLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView newsRecyclerView;

  @NonNull
  public final CellSponsorBinding sponsorLayout;

  /**
   * Receives views that the subclass has already resolved. _localFieldCount tells the base class
   * how many observed fields it must watch.
   */
  protected FragmentTennisNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView coordinatorLayout, EmptyView emptyView, RecyclerView newsRecyclerView,
      CellSponsorBinding sponsorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.newsRecyclerView = newsRecyclerView;
    this.sponsorLayout = sponsorLayout;
    // Makes the sponsor binding a child of this binding so it rebinds together with it. This must
    // come after the field assignment because it takes the field.
    setContainedBinding(this.sponsorLayout);
  }

  @NonNull
  public static FragmentTennisNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTennisNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. When it is false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentTennisNewsBinding>inflateInternal(inflater, R.layout.fragment_tennis_news, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTennisNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTennisNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: the null parent and false mean no parent layout params are applied.
    return ViewDataBinding.<FragmentTennisNewsBinding>inflateInternal(inflater, R.layout.fragment_tennis_news, null, false, component);
  }

  public static FragmentTennisNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTennisNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already exists. The cast assumes that view was inflated from
    // fragment_tennis_news.
    return (FragmentTennisNewsBinding)bind(component, view, R.layout.fragment_tennis_news);
  }
}
