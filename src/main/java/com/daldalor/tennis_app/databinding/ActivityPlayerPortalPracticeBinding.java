/*
 * Gives typed access to the player portal practice layout through public final references to the
 * app bar, a container, a coordinator layout, two text views and six included layout bindings:
 * four drop-down fields, a transparent button and a primary-color button. Callers get an instance
 * from an inflate overload, which builds a new tree from R.layout.activity_player_portal_practice,
 * or from bind, which wraps an existing one. A concrete subclass decides which mapped view fills
 * each constructor argument. Each included binding is registered as contained as soon as it is
 * assigned.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Abstract, so the view lookup and rebinding come from a subclass, while this class holds the
 * references and the static factories.
 */
public abstract class ActivityPlayerPortalPracticeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * IncludeDropDownFieldBinding has no import, so it resolves to a class in this package, unlike
   * the two button bindings, which come from another package.
   */
  @NonNull
  public final IncludeDropDownFieldBinding dateField;

  @NonNull
  public final IncludeDropDownFieldBinding durationField;

  @NonNull
  public final IncludeDropDownFieldBinding partnerField;

  /**
   * Binding of an included button layout, not a widget; the inner views are reached through its
   * own fields or its root.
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
   * The argument order must match the order in which the subclass passes its mapped views.
   */
  protected ActivityPlayerPortalPracticeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, LinearLayout container,
      CoordinatorLayout coordinatorLayout, IncludeDropDownFieldBinding dateField,
      IncludeDropDownFieldBinding durationField, IncludeDropDownFieldBinding partnerField,
      IncludeTransparentButtonBinding specialRequestButton, TextView specialRequestText,
      TextView submissionNote, IncludePrimaryColorButtonBinding submitButton,
      IncludeDropDownFieldBinding timeField) {
    // Has to come before any setContainedBinding call, because that call depends on state the
    // superclass constructor prepares.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.dateField = dateField;
    // Makes this binding the container of each included binding, so their rebind requests go
    // through this binding.
    setContainedBinding(this.dateField);
    this.durationField = durationField;
    setContainedBinding(this.durationField);
    this.partnerField = partnerField;
    setContainedBinding(this.partnerField);
    this.specialRequestButton = specialRequestButton;
    setContainedBinding(this.specialRequestButton);
    this.specialRequestText = specialRequestText;
    this.submissionNote = submissionNote;
    this.submitButton = submitButton;
    setContainedBinding(this.submitButton);
    this.timeField = timeField;
    setContainedBinding(this.timeField);
  }

  @NonNull
  public static ActivityPlayerPortalPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component and passes it to the four-argument overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_player_portal_practice, parent, attachToParent, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPlayerPortalPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is false, the parent only supplies layout params, and the caller must
    // add the returned root view itself.
    return ViewDataBinding.<ActivityPlayerPortalPracticeBinding>inflateInternal(inflater, R.layout.activity_player_portal_practice, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityPlayerPortalPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_player_portal_practice, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPlayerPortalPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayerPortalPracticeBinding>inflateInternal(inflater, R.layout.activity_player_portal_practice, null, false, component);
  }

  public static ActivityPlayerPortalPracticeBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of building a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPlayerPortalPracticeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing the layout id lets ViewDataBinding.bind check the view before the result is cast to
    // this type.
    return (ActivityPlayerPortalPracticeBinding)bind(component, view, R.layout.activity_player_portal_practice);
  }
}
