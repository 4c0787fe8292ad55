/*
 * Gives typed, non-null access to the views of the ticketing order status layout, and creates that
 * access either by inflating R.layout.activity_ticketing_order_status or by wrapping a view that
 * already exists. Every inflate and bind path ends in the ViewDataBinding helpers, which pick the
 * concrete subclass for the layout id. The constructor stores each view reference once, so the
 * fields stay fixed for the binding's life. It also registers the four included-layout bindings
 * with this one, so this parent's rebinding pass drives theirs.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityTicketingOrderStatusBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextView eventNameTextView;

  @NonNull
  public final TextView headerTextView;

  /**
   * Holds the binding of an included button layout, not a plain view; the button's own views are
   * reached through that binding's fields.
   */
  @NonNull
  public final IncludePrimaryColorButtonBinding nextButton;

  @NonNull
  public final TextView orderNumberTextView;

  @NonNull
  public final TextView sectionRowTicketsTextView;

  @NonNull
  public final View statusDivider1;

  @NonNull
  public final View statusDivider2;

  /**
   * The three status icons reuse one included layout type, so each slot holds its own separate
   * binding instance.
   */
  @NonNull
  public final IncludeOrderStatusIconBinding statusIcon1Layout;

  @NonNull
  public final IncludeOrderStatusIconBinding statusIcon2Layout;

  @NonNull
  public final IncludeOrderStatusIconBinding statusIcon3Layout;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks by index; the order
   * status subclass passes 4. Argument order must match the subclass call slot by slot: the View
   * and TextView parameters take any view of a fitting type, so a swapped slot would still compile
   * but show the wrong view.
   */
  protected ActivityTicketingOrderStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout,
      TextView dateTextView, TextView errorTextView, TextView eventNameTextView,
      TextView headerTextView, IncludePrimaryColorButtonBinding nextButton,
      TextView orderNumberTextView, TextView sectionRowTicketsTextView, View statusDivider1,
      View statusDivider2, IncludeOrderStatusIconBinding statusIcon1Layout,
      IncludeOrderStatusIconBinding statusIcon2Layout,
      IncludeOrderStatusIconBinding statusIcon3Layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.dateTextView = dateTextView;
    this.errorTextView = errorTextView;
    this.eventNameTextView = eventNameTextView;
    this.headerTextView = headerTextView;
    this.nextButton = nextButton;
    // Registering the included binding makes this binding its container, so the child's bindings
    // run inside this binding's pass instead of on their own.
    setContainedBinding(this.nextButton);
    this.orderNumberTextView = orderNumberTextView;
    this.sectionRowTicketsTextView = sectionRowTicketsTextView;
    this.statusDivider1 = statusDivider1;
    this.statusDivider2 = statusDivider2;
    this.statusIcon1Layout = statusIcon1Layout;
    setContainedBinding(this.statusIcon1Layout);
    this.statusIcon2Layout = statusIcon2Layout;
    setContainedBinding(this.statusIcon2Layout);
    this.statusIcon3Layout = statusIcon3Layout;
    setContainedBinding(this.statusIcon3Layout);
  }

  @NonNull
  public static ActivityTicketingOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component has been set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTicketingOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and the tree stays detached.
    return ViewDataBinding.<ActivityTicketingOrderStatusBinding>inflateInternal(inflater, R.layout.activity_ticketing_order_status, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTicketingOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTicketingOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached and has no parent layout
    // parameters until the caller adds it to a container.
    return ViewDataBinding.<ActivityTicketingOrderStatusBinding>inflateInternal(inflater, R.layout.activity_ticketing_order_status, null, false, component);
  }

  public static ActivityTicketingOrderStatusBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, for example one set as an activity's
    // content, without inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTicketingOrderStatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id selects this class's concrete subclass.
    return (ActivityTicketingOrderStatusBinding)bind(component, view, R.layout.activity_ticketing_order_status);
  }
}
