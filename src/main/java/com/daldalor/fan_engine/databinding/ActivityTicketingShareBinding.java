/*
 * Gives typed, non-null access to the ticket sharing layout: a text view plus the toolbar,
 * add-contact and select-contact included bindings. It builds that access either by inflating
 * R.layout.activity_ticketing_share or by binding a view that already exists. All inflate and bind
 * overloads end in ViewDataBinding helpers that choose the concrete subclass for the layout id.
 * The constructor stores each reference once and registers the three included bindings as
 * contained in this one.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public abstract class ActivityTicketingShareBinding extends ViewDataBinding {
  /**
   * The two contact buttons use different included button layouts, so their binding types differ.
   */
  @NonNull
  public final IncludeLightGrayButtonBinding addContactButton;

  @NonNull
  public final TextView purchasedTicketsTextView;

  @NonNull
  public final IncludePrimaryColorButtonBinding selectContactButton;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  protected ActivityTicketingShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeLightGrayButtonBinding addContactButton, TextView purchasedTicketsTextView,
      IncludePrimaryColorButtonBinding selectContactButton, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addContactButton = addContactButton;
    // Registering the included binding lets this binding's rebinding pass drive the button's own
    // bindings; the same holds for the two registrations below.
    setContainedBinding(this.addContactButton);
    this.purchasedTicketsTextView = purchasedTicketsTextView;
    this.selectContactButton = selectContactButton;
    setContainedBinding(this.selectContactButton);
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
  }

  @NonNull
  public static ActivityTicketingShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTicketingShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false keeps the tree detached and uses root only for layout parameters; true
    // adds the tree to root.
    return ViewDataBinding.<ActivityTicketingShareBinding>inflateInternal(inflater, R.layout.activity_ticketing_share, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTicketingShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTicketingShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the caller must add the returned root view to a container.
    return ViewDataBinding.<ActivityTicketingShareBinding>inflateInternal(inflater, R.layout.activity_ticketing_share, null, false, component);
  }

  public static ActivityTicketingShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTicketingShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id mapping to this class's concrete subclass.
    return (ActivityTicketingShareBinding)bind(component, view, R.layout.activity_ticketing_share);
  }
}
