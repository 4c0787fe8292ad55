/*
 * Declares the binding for the rewards-store order button layout, exposing thirteen of its views
 * as public final fields that callers read and change directly. The protected constructor only
 * stores the views it receives from the concrete subclass. The static inflate and bind factories
 * resolve layout_rewards_store_order_btn and let the library construct that subclass; the
 * non-deprecated overloads supply the default DataBindingComponent and forward to the Object-typed
 * overloads.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public abstract class LayoutRewardsStoreOrderBtnBinding extends ViewDataBinding {
  @NonNull
  public final TableLayout balanceContainer;

  @NonNull
  public final ImageView bucksBalanceCoinsView;

  @NonNull
  public final TextView bucksBalanceTextView;

  @NonNull
  public final TextView bucksBalanceTitleTextView;

  @NonNull
  public final RelativeLayout bucksContainer;

  @NonNull
  public final TextView insufficientFundsTextView;

  @NonNull
  public final TextView loginButtonTextView;

  @NonNull
  public final TextView loginTextView;

  @NonNull
  public final RelativeLayout orderButton;

  @NonNull
  public final TextView placeOrderTextView;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final ImageView rewardsIconImageView;

  @NonNull
  public final TextView totalTextView;

  /**
   * Parameters run in alphabetical order of field name. Several share the type TextView, so a
   * caller passing two of them in swapped order would still compile but wire the wrong views.
   */
  protected LayoutRewardsStoreOrderBtnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TableLayout balanceContainer, ImageView bucksBalanceCoinsView,
      TextView bucksBalanceTextView, TextView bucksBalanceTitleTextView,
      RelativeLayout bucksContainer, TextView insufficientFundsTextView,
      TextView loginButtonTextView, TextView loginTextView, RelativeLayout orderButton,
      TextView placeOrderTextView, LinearLayout priceContainer, ImageView rewardsIconImageView,
      TextView totalTextView) {
    // The subclass passes 0 here, as the layout has no observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceContainer = balanceContainer;
    this.bucksBalanceCoinsView = bucksBalanceCoinsView;
    this.bucksBalanceTextView = bucksBalanceTextView;
    this.bucksBalanceTitleTextView = bucksBalanceTitleTextView;
    this.bucksContainer = bucksContainer;
    this.insufficientFundsTextView = insufficientFundsTextView;
    this.loginButtonTextView = loginButtonTextView;
    this.loginTextView = loginTextView;
    this.orderButton = orderButton;
    this.placeOrderTextView = placeOrderTextView;
    this.priceContainer = priceContainer;
    this.rewardsIconImageView = rewardsIconImageView;
    this.totalTextView = totalTextView;
  }

  @NonNull
  public static LayoutRewardsStoreOrderBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; root, if not null, also supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutRewardsStoreOrderBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutRewardsStoreOrderBtnBinding>inflateInternal(inflater, R.layout.layout_rewards_store_order_btn, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRewardsStoreOrderBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, through the overload that takes only a component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutRewardsStoreOrderBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns an unattached view with no parent layout
    // parameters.
    return ViewDataBinding.<LayoutRewardsStoreOrderBtnBinding>inflateInternal(inflater, R.layout.layout_rewards_store_order_btn, null, false, component);
  }

  public static LayoutRewardsStoreOrderBtnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static LayoutRewardsStoreOrderBtnBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must come from layout_rewards_store_order_btn.
    return (LayoutRewardsStoreOrderBtnBinding)bind(component, view, R.layout.layout_rewards_store_order_btn);
  }
}
