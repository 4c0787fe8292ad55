/*
 * Declares the transportation-request screen's binding, which holds public handles to its views
 * and included sub-bindings and offers static factories that inflate
 * activity_player_portal_transportation or attach to a view already built from it. The constructor
 * stores each handle and registers the seven included bindings as contained, so the base class
 * treats them as part of this binding. Each inflate or bind overload without a component forwards
 * DataBindingUtil's default component to its overload that takes one. That overload passes the
 * layout id to the base class's inflateInternal or bind.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding;
import com.daldalor.fan_engine.databinding.IncludeTransparentButtonBinding;
import com.daldalor.tennis_app.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityPlayerPortalTransportationBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * checkBox, childSeatContainer and childSeatLabel are located by id rather than through an
   * include; the subclass puts them in slots 15, 14 and 16.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout childSeatContainer;

  @NonNull
  public final TextView childSeatLabel;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * The five drop-down fields all use the same include layout type, so each field is a separate
   * IncludeDropDownFieldBinding instance.
   */
  @NonNull
  public final IncludeDropDownFieldBinding dateField;

  @NonNull
  public final IncludeDropDownFieldBinding destinationField;

  @NonNull
  public final IncludeDropDownFieldBinding passengerCountField;

  @NonNull
  public final IncludeDropDownFieldBinding pickupField;

  /**
   * specialRequestButton and submitButton are button include bindings, not plain buttons, so their
   * inner views are reached through these objects.
   */
  @NonNull
  public final IncludeTransparentButtonBinding specialRequestButton;

  @NonNull
  public final TextView specialRequestText;

  @NonNull
  public final TextView submissionNote;

  @NonNull
  public final IncludePrimaryColorButtonBinding submitButton;

  @NonNull
  public final IncludeDropDownFieldBinding timeField;

  /**
   * _localFieldCount goes straight to the base class; the subclass passes 7, one for each include
   * it observes.
   */
  protected ActivityPlayerPortalTransportationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, CheckBox checkBox,
      LinearLayout childSeatContainer, TextView childSeatLabel, LinearLayout container,
      CoordinatorLayout coordinatorLayout, IncludeDropDownFieldBinding dateField,
      IncludeDropDownFieldBinding destinationField,
      IncludeDropDownFieldBinding passengerCountField, IncludeDropDownFieldBinding pickupField,
      IncludeTransparentButtonBinding specialRequestButton, TextView specialRequestText,
      TextView submissionNote, IncludePrimaryColorButtonBinding submitButton,
      IncludeDropDownFieldBinding timeField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.checkBox = checkBox;
    this.childSeatContainer = childSeatContainer;
    this.childSeatLabel = childSeatLabel;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.dateField = dateField;
    // Each include is registered as contained right after it is assigned, so the base class counts
    // it as part of this binding.
    setContainedBinding(this.dateField);
    this.destinationField = destinationField;
    setContainedBinding(this.destinationField);
    this.passengerCountField = passengerCountField;
    setContainedBinding(this.passengerCountField);
    this.pickupField = pickupField;
    setContainedBinding(this.pickupField);
    this.specialRequestButton = specialRequestButton;
    setContainedBinding(this.specialRequestButton);
    this.specialRequestText = specialRequestText;
    this.submissionNote = submissionNote;
    this.submitButton = submitButton;
    setContainedBinding(this.submitButton);
    this.timeField = timeField;
    setContainedBinding(this.timeField);
  }

  /**
   * attachToParent only takes effect when parent is non-null, as with LayoutInflater; with a
   * parent, the root also gets layout params suited to that container.
   */
  @NonNull
  public static ActivityPlayerPortalTransportationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerPortalTransportationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates through the base class with this layout id and returns the binding typed as this
    // class.
    return ViewDataBinding.<ActivityPlayerPortalTransportationBinding>inflateInternal(inflater, R.layout.activity_player_portal_transportation, parent, attachToParent, component);
  }

  /**
   * With no parent, the root is inflated detached and without layout params from any container.
   */
  @NonNull
  public static ActivityPlayerPortalTransportationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerPortalTransportationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayerPortalTransportationBinding>inflateInternal(inflater, R.layout.activity_player_portal_transportation, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout instead of inflating a new tree.
   */
  public static ActivityPlayerPortalTransportationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayerPortalTransportationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast needs the view to come from activity_player_portal_transportation, since the layout
    // id is what selects the binding class.
    return (ActivityPlayerPortalTransportationBinding)bind(component, view, R.layout.activity_player_portal_transportation);
  }
}
