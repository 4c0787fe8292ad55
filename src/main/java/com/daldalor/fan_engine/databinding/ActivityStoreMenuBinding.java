/*
 * Holds typed references to the views of the activity_store_menu layout and supplies static
 * factories that inflate that layout or bind an existing view of it. Each factory resolves to
 * ViewDataBinding's inflateInternal or bind with R.layout.activity_store_menu. The concrete
 * subclass built there fills the public fields through the protected constructor. Three fields are
 * bindings of included layouts rather than views, and the constructor registers each of them with
 * setContainedBinding.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.views.EmptyView;

public abstract class ActivityStoreMenuBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final IncludeExpressPickupFooterBinding footerView;

  @NonNull
  public final IncludeInSeatFooterBinding footerViewInSeat;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Arguments arrive in the same order as the fields, so the subclass must pass each view or
   * include in exactly this position.
   */
  protected ActivityStoreMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayout, EmptyView emptyView, IncludeExpressPickupFooterBinding footerView,
      IncludeInSeatFooterBinding footerViewInSeat, RecyclerView recyclerView,
      IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.footerView = footerView;
    // Links the included footer binding to this one as its container; footerViewInSeat and toolbar
    // are linked the same way below, while plain views need no such step.
    setContainedBinding(this.footerView);
    this.footerViewInSeat = footerViewInSeat;
    setContainedBinding(this.footerViewInSeat);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
  }

  @NonNull
  public static ActivityStoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot decides whether the new view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout to inflate and which binding type to
    // return; taking an explicit component is marked deprecated.
    return ViewDataBinding.<ActivityStoreMenuBinding>inflateInternal(inflater, R.layout.activity_store_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false mean the view is inflated without a parent and is not attached anywhere.
    return ViewDataBinding.<ActivityStoreMenuBinding>inflateInternal(inflater, R.layout.activity_store_menu, null, false, component);
  }

  public static ActivityStoreMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStoreMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Meant for a view already inflated from activity_store_menu; the base bind result is cast to
    // this type.
    return (ActivityStoreMenuBinding)bind(component, view, R.layout.activity_store_menu);
  }
}
