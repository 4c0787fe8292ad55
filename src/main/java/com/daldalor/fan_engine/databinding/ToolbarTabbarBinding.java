/*
 * Holds typed references to the views of the toolbar_tabbar layout, one public final field per
 * view. Static factories either inflate that layout or bind a view that is already inflated. Each
 * overload without a component argument passes the default data binding component to its
 * deprecated twin, and that twin does the actual inflating or binding through ViewDataBinding.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public abstract class ToolbarTabbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton actionOrder;

  @NonNull
  public final ImageButton actionReward;

  @NonNull
  public final ImageView alertInboxBadge;

  @NonNull
  public final ImageButton alertInboxIcon;

  @NonNull
  public final RelativeLayout alertInboxLayout;

  @NonNull
  public final ImageView articleShare;

  @NonNull
  public final ImageView homeImageView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBackButton;

  @NonNull
  public final TextView toolbarTextView;

  /**
   * Stores each view handed in by the concrete binding; _localFieldCount tells the parent how many
   * observable fields it must track.
   */
  protected ToolbarTabbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton actionOrder, ImageButton actionReward, ImageView alertInboxBadge,
      ImageButton alertInboxIcon, RelativeLayout alertInboxLayout, ImageView articleShare,
      ImageView homeImageView, Toolbar toolbar, ImageView toolbarBackButton,
      TextView toolbarTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionOrder = actionOrder;
    this.actionReward = actionReward;
    this.alertInboxBadge = alertInboxBadge;
    this.alertInboxIcon = alertInboxIcon;
    this.alertInboxLayout = alertInboxLayout;
    this.articleShare = articleShare;
    this.homeImageView = homeImageView;
    this.toolbar = toolbar;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarTextView = toolbarTextView;
  }

  @NonNull
  public static ToolbarTabbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated layout takes its layout params from root, and attachToRoot decides whether it
    // is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarTabbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarTabbarBinding>inflateInternal(inflater, R.layout.toolbar_tabbar, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarTabbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarTabbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and does not attach, so the caller must add the returned root view to a
    // container.
    return ViewDataBinding.<ToolbarTabbarBinding>inflateInternal(inflater, R.layout.toolbar_tabbar, null, false, component);
  }

  public static ToolbarTabbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarTabbarBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library can choose the binding for that layout; the cast assumes
    // the result is a ToolbarTabbarBinding.
    return (ToolbarTabbarBinding)bind(component, view, R.layout.toolbar_tabbar);
  }
}
