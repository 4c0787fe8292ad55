/*
 * Holds typed references to every view and nested include binding of the store checkout layout, so
 * callers reach views through fields instead of lookups by id. A concrete subclass fills all
 * fields once through the protected constructor, which also registers each of the eight include
 * bindings as contained bindings of this one. Callers get an instance from the static inflate
 * overloads, which create the layout fresh, or from bind, which wraps a view that is already
 * inflated. The overloads without a component argument hand the library's default component to the
 * overload that takes one.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.views.CustomTextView;

/**
 * All fields are final and non-null, so each is assigned exactly once, in the constructor, and
 * stays fixed for the life of the binding.
 */
public abstract class ActivityStoreCheckoutBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView eventTitleView;

  /**
   * Typed as a nested binding rather than a View; it is one of the eight objects passed to
   * setContainedBinding in the constructor.
   */
  @NonNull
  public final IncludeTableAndNameSetBinding nameAndTableLayout;

  @NonNull
  public final IncludeCheckoutUsernameDescriptionBinding nameDescription;

  /**
   * Divider fields like this one are typed only as View, so only generic View operations are
   * available on them without a cast.
   */
  @NonNull
  public final View paymentDividerView;

  @NonNull
  public final IncludePaymentMethodBinding paymentMethodLayout;

  @NonNull
  public final View phoneNumberDividerView;

  @NonNull
  public final IncludeCheckoutPhoneNumberBinding phoneNumberView;

  @NonNull
  public final IncludePrimaryColorButtonBinding purchaseButton;

  @NonNull
  public final View purchaseButtonDividerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rewardsApplyLayout;

  @NonNull
  public final TextView rewardsApplyTextView;

  /**
   * Typed as the app's CustomTextView rather than a framework TextView, as is totalTextView.
   */
  @NonNull
  public final CustomTextView rewardsBalanceTextView;

  @NonNull
  public final TextView rewardsHeader;

  @NonNull
  public final ImageView rewardsIconImageView;

  @NonNull
  public final TextView rewardsLabel;

  @NonNull
  public final LinearLayout rewardsLineItemLayout;

  @NonNull
  public final TextView rewardsLineItemTextView;

  @NonNull
  public final IncludeInSeatSelectionBinding seatLayout;

  @NonNull
  public final TextView subtotal;

  @NonNull
  public final TextView subtotalTextView;

  @NonNull
  public final View tipDividerView;

  @NonNull
  public final TextView tipLabelTextView;

  @NonNull
  public final IncludeInSeatTipBinding tipLayout;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final View topDividerView;

  @NonNull
  public final View totalDividerView;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final CustomTextView totalTextView;

  @NonNull
  public final LinearLayout userLoggedInView;

  /**
   * _localFieldCount tells the base class how many observed local fields to track; the subclass
   * passes 8, one per include registered here. Arguments are matched by position only, so this
   * parameter order must stay in step with the argument order in the subclass.
   */
  protected ActivityStoreCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayout, TextView eventTitleView,
      IncludeTableAndNameSetBinding nameAndTableLayout,
      IncludeCheckoutUsernameDescriptionBinding nameDescription, View paymentDividerView,
      IncludePaymentMethodBinding paymentMethodLayout, View phoneNumberDividerView,
      IncludeCheckoutPhoneNumberBinding phoneNumberView,
      IncludePrimaryColorButtonBinding purchaseButton, View purchaseButtonDividerView,
      RecyclerView recyclerView, LinearLayout rewardsApplyLayout, TextView rewardsApplyTextView,
      CustomTextView rewardsBalanceTextView, TextView rewardsHeader, ImageView rewardsIconImageView,
      TextView rewardsLabel, LinearLayout rewardsLineItemLayout, TextView rewardsLineItemTextView,
      IncludeInSeatSelectionBinding seatLayout, TextView subtotal, TextView subtotalTextView,
      View tipDividerView, TextView tipLabelTextView, IncludeInSeatTipBinding tipLayout,
      TextView tipTextView, IncludeToolbarBinding toolbar, View topDividerView,
      View totalDividerView, TextView totalLabel, CustomTextView totalTextView,
      LinearLayout userLoggedInView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.eventTitleView = eventTitleView;
    this.nameAndTableLayout = nameAndTableLayout;
    // Registering the include as contained ties it to this binding, so its rebind requests are
    // forwarded to this parent instead of being scheduled on their own.
    setContainedBinding(this.nameAndTableLayout);
    this.nameDescription = nameDescription;
    setContainedBinding(this.nameDescription);
    this.paymentDividerView = paymentDividerView;
    this.paymentMethodLayout = paymentMethodLayout;
    setContainedBinding(this.paymentMethodLayout);
    this.phoneNumberDividerView = phoneNumberDividerView;
    this.phoneNumberView = phoneNumberView;
    setContainedBinding(this.phoneNumberView);
    this.purchaseButton = purchaseButton;
    setContainedBinding(this.purchaseButton);
    this.purchaseButtonDividerView = purchaseButtonDividerView;
    this.recyclerView = recyclerView;
    this.rewardsApplyLayout = rewardsApplyLayout;
    this.rewardsApplyTextView = rewardsApplyTextView;
    this.rewardsBalanceTextView = rewardsBalanceTextView;
    this.rewardsHeader = rewardsHeader;
    this.rewardsIconImageView = rewardsIconImageView;
    this.rewardsLabel = rewardsLabel;
    this.rewardsLineItemLayout = rewardsLineItemLayout;
    this.rewardsLineItemTextView = rewardsLineItemTextView;
    this.seatLayout = seatLayout;
    setContainedBinding(this.seatLayout);
    this.subtotal = subtotal;
    this.subtotalTextView = subtotalTextView;
    this.tipDividerView = tipDividerView;
    this.tipLabelTextView = tipLabelTextView;
    this.tipLayout = tipLayout;
    setContainedBinding(this.tipLayout);
    this.tipTextView = tipTextView;
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
    this.topDividerView = topDividerView;
    this.totalDividerView = totalDividerView;
    this.totalLabel = totalLabel;
    this.totalTextView = totalTextView;
    this.userLoggedInView = userLoggedInView;
  }

  /**
   * Inflates the checkout layout under root with the default component; with attachToRoot true the
   * new hierarchy is also added to root.
   */
  @NonNull
  public static ActivityStoreCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument may be null and is passed unchanged to the base inflation together with
   * this layout's resource id.
   */
  @Deprecated
  @NonNull
  public static ActivityStoreCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStoreCheckoutBinding>inflateInternal(inflater, R.layout.activity_store_checkout, root, attachToRoot, component);
  }

  /**
   * Routes through the two-argument overload, which inflates with a null parent and attachToRoot
   * false, so no parent layout params are applied.
   */
  @NonNull
  public static ActivityStoreCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStoreCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStoreCheckoutBinding>inflateInternal(inflater, R.layout.activity_store_checkout, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one, using the
   * default component.
   */
  public static ActivityStoreCheckoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStoreCheckoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general binding, so the cast narrows it to this type.
    return (ActivityStoreCheckoutBinding)bind(component, view, R.layout.activity_store_checkout);
  }
}
