/*
 * Declares typed references to every view with an id in the activity_store_order_status layout,
 * plus the included toolbar binding. It also provides static factories that inflate that layout or
 * bind an existing view of it. The factories defer to ViewDataBinding, which builds a concrete
 * subclass. That subclass passes the views positionally into the protected constructor, which
 * copies each into a final field. The toolbar is the only included binding, so it is the only
 * field registered with setContainedBinding. Every field is marked non-null, so each listed view
 * is expected to exist in the layout.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public abstract class ActivityStoreOrderStatusBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout contactButton;

  @NonNull
  public final TextView contactNumberTextView;

  @NonNull
  public final LinearLayout deliveryNoteLayout;

  /**
   * Typed as a plain View rather than a widget subclass, so only View methods are available on it;
   * secondLine is declared the same way.
   */
  @NonNull
  public final View firstLine;

  @NonNull
  public final ConstraintLayout inSeatLayout;

  @NonNull
  public final TextView newOrderButton;

  @NonNull
  public final RelativeLayout newOrderButtonContainer;

  @NonNull
  public final TextView notesForPickup;

  /**
   * A WebView rather than a TextView, so its content goes through WebView loading calls instead of
   * setText.
   */
  @NonNull
  public final WebView notesForPickupText;

  @NonNull
  public final TextView onTheWay;

  @NonNull
  public final ImageView orderEnRouteImageView;

  @NonNull
  public final TextView orderEnRouteTextView;

  @NonNull
  public final ImageView orderFulfilledImageView;

  @NonNull
  public final LinearLayout orderFulfilledLayout;

  @NonNull
  public final TextView orderFulfilledTextView;

  @NonNull
  public final TextView orderNumberHeader;

  @NonNull
  public final LinearLayout orderNumberLayout;

  @NonNull
  public final TextView orderNumberTextView;

  @NonNull
  public final LinearLayout orderPayRelaxLayout;

  @NonNull
  public final ImageView orderReceivedImageView;

  @NonNull
  public final TextView orderReceivedLabel;

  @NonNull
  public final LinearLayout orderStatusImagesContainer;

  @NonNull
  public final TextView rowLabel;

  @NonNull
  public final TextView rowNumber;

  @NonNull
  public final TextView seatLabel;

  @NonNull
  public final TextView seatNumber;

  @NonNull
  public final LinearLayout seatSelectionLayout;

  @NonNull
  public final View secondLine;

  @NonNull
  public final TextView sectionLabel;

  @NonNull
  public final TextView sectionNumber;

  @NonNull
  public final RelativeLayout statusFooter;

  /**
   * A binding of the included toolbar layout, not a view; the toolbar's own views are reached
   * through this binding.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView viewOrderDetailsButton;

  @NonNull
  public final RelativeLayout viewOrderDetailsContainer;

  /**
   * Parameters follow the alphabetical field order. The subclass supplies each one by casting an
   * entry of its mapped array, so adding, removing or reordering a view here means changing that
   * call to match.
   */
  protected ActivityStoreOrderStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout contactButton, TextView contactNumberTextView,
      LinearLayout deliveryNoteLayout, View firstLine, ConstraintLayout inSeatLayout,
      TextView newOrderButton, RelativeLayout newOrderButtonContainer, TextView notesForPickup,
      WebView notesForPickupText, TextView onTheWay, ImageView orderEnRouteImageView,
      TextView orderEnRouteTextView, ImageView orderFulfilledImageView,
      LinearLayout orderFulfilledLayout, TextView orderFulfilledTextView, TextView orderNumberHeader,
      LinearLayout orderNumberLayout, TextView orderNumberTextView, LinearLayout orderPayRelaxLayout,
      ImageView orderReceivedImageView, TextView orderReceivedLabel,
      LinearLayout orderStatusImagesContainer, TextView rowLabel, TextView rowNumber,
      TextView seatLabel, TextView seatNumber, LinearLayout seatSelectionLayout, View secondLine,
      TextView sectionLabel, TextView sectionNumber, RelativeLayout statusFooter,
      IncludeToolbarBinding toolbar, TextView viewOrderDetailsButton,
      RelativeLayout viewOrderDetailsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactButton = contactButton;
    this.contactNumberTextView = contactNumberTextView;
    this.deliveryNoteLayout = deliveryNoteLayout;
    this.firstLine = firstLine;
    this.inSeatLayout = inSeatLayout;
    this.newOrderButton = newOrderButton;
    this.newOrderButtonContainer = newOrderButtonContainer;
    this.notesForPickup = notesForPickup;
    this.notesForPickupText = notesForPickupText;
    this.onTheWay = onTheWay;
    this.orderEnRouteImageView = orderEnRouteImageView;
    this.orderEnRouteTextView = orderEnRouteTextView;
    this.orderFulfilledImageView = orderFulfilledImageView;
    this.orderFulfilledLayout = orderFulfilledLayout;
    this.orderFulfilledTextView = orderFulfilledTextView;
    this.orderNumberHeader = orderNumberHeader;
    this.orderNumberLayout = orderNumberLayout;
    this.orderNumberTextView = orderNumberTextView;
    this.orderPayRelaxLayout = orderPayRelaxLayout;
    this.orderReceivedImageView = orderReceivedImageView;
    this.orderReceivedLabel = orderReceivedLabel;
    this.orderStatusImagesContainer = orderStatusImagesContainer;
    this.rowLabel = rowLabel;
    this.rowNumber = rowNumber;
    this.seatLabel = seatLabel;
    this.seatNumber = seatNumber;
    this.seatSelectionLayout = seatSelectionLayout;
    this.secondLine = secondLine;
    this.sectionLabel = sectionLabel;
    this.sectionNumber = sectionNumber;
    this.statusFooter = statusFooter;
    this.toolbar = toolbar;
    // Links the toolbar binding to this one as its container; no other field needs this, since the
    // rest are plain views.
    setContainedBinding(this.toolbar);
    this.viewOrderDetailsButton = viewOrderDetailsButton;
    this.viewOrderDetailsContainer = viewOrderDetailsContainer;
  }

  @NonNull
  public static ActivityStoreOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot decides whether the new view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStoreOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id so ViewDataBinding inflates activity_store_order_status and returns the
    // matching binding; the overload taking an explicit component is marked deprecated.
    return ViewDataBinding.<ActivityStoreOrderStatusBinding>inflateInternal(inflater, R.layout.activity_store_order_status, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStoreOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStoreOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false mean the view is inflated without a parent and is not attached anywhere.
    return ViewDataBinding.<ActivityStoreOrderStatusBinding>inflateInternal(inflater, R.layout.activity_store_order_status, null, false, component);
  }

  public static ActivityStoreOrderStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStoreOrderStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from this layout; the base bind result is cast to this type.
    return (ActivityStoreOrderStatusBinding)bind(component, view, R.layout.activity_store_order_status);
  }
}
