/*
 * Gives typed, non-null access to the views of the layout for receiving shared tickets. It builds
 * that access either by inflating R.layout.activity_ticketing_receive_shared_tickets or by binding
 * a view that already exists. Every inflate and bind path goes through the ViewDataBinding
 * helpers, which pick the concrete subclass for the layout id. The constructor assigns every view
 * once and registers four included-layout bindings as contained ones, so they are rebound along
 * with this binding: the two buttons, the event details block and the toolbar.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.views.EmptyView;

public abstract class ActivityTicketingReceiveSharedTicketsBinding extends ViewDataBinding {
  /**
   * Accept and decline come from different included button layouts, so their binding types differ.
   * The inner views of each are reached through that binding's own fields.
   */
  @NonNull
  public final IncludePrimaryColorButtonBinding acceptButton;

  @NonNull
  public final IncludeLightGrayButtonBinding declineButton;

  @NonNull
  public final View emptyStateSpace;

  /**
   * A custom view from the app's views package, held directly as a view rather than through a
   * binding.
   */
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView eventDetailsLabel;

  @NonNull
  public final IncludeTicketingEventDetailsBinding eventDetailsLayout;

  @NonNull
  public final TextView headerDetailTextView;

  @NonNull
  public final TextView headerTitleTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout ticketShareLayout;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Argument order must match the subclass call slot by slot. The View, TextView and ImageView
   * parameters take any view of a fitting type, so a swapped slot would still compile but show the
   * wrong view.
   */
  protected ActivityTicketingReceiveSharedTicketsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludePrimaryColorButtonBinding acceptButton,
      IncludeLightGrayButtonBinding declineButton, View emptyStateSpace, EmptyView emptyView,
      TextView eventDetailsLabel, IncludeTicketingEventDetailsBinding eventDetailsLayout,
      TextView headerDetailTextView, TextView headerTitleTextView, ImageView imageView,
      LinearLayout ticketShareLayout, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    // Without this registration, the button's bindings would not run as part of this parent's
    // rebinding pass.
    setContainedBinding(this.acceptButton);
    this.declineButton = declineButton;
    setContainedBinding(this.declineButton);
    this.emptyStateSpace = emptyStateSpace;
    this.emptyView = emptyView;
    this.eventDetailsLabel = eventDetailsLabel;
    this.eventDetailsLayout = eventDetailsLayout;
    setContainedBinding(this.eventDetailsLayout);
    this.headerDetailTextView = headerDetailTextView;
    this.headerTitleTextView = headerTitleTextView;
    this.imageView = imageView;
    this.ticketShareLayout = ticketShareLayout;
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
  }

  @NonNull
  public static ActivityTicketingReceiveSharedTicketsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTicketingReceiveSharedTicketsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false only borrows root's layout
    // parameters.
    return ViewDataBinding.<ActivityTicketingReceiveSharedTicketsBinding>inflateInternal(inflater, R.layout.activity_ticketing_receive_shared_tickets, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTicketingReceiveSharedTicketsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTicketingReceiveSharedTicketsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so the returned root view stays detached until the caller adds it.
    return ViewDataBinding.<ActivityTicketingReceiveSharedTicketsBinding>inflateInternal(inflater, R.layout.activity_ticketing_receive_shared_tickets, null, false, component);
  }

  public static ActivityTicketingReceiveSharedTicketsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTicketingReceiveSharedTicketsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds because the layout id makes the library create this class's concrete
    // subclass.
    return (ActivityTicketingReceiveSharedTicketsBinding)bind(component, view, R.layout.activity_ticketing_receive_shared_tickets);
  }
}
