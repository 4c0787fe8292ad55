/*
 * Gives typed access to the player portal home layout through one non-null public field for each
 * view or included sub-layout that the layout names: the app bar, the drawer, the login form, the
 * home header, the chat rows and the action buttons. Callers get an instance from an inflate
 * overload, which builds a new view tree from R.layout.activity_player_portal_home, or from bind,
 * which wraps a tree that already exists. A concrete subclass decides which mapped view fills each
 * constructor argument. Each included layout's binding is registered as contained, so its pending
 * updates run together with this binding's.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.daldalor.fan_engine.databinding.IncludeEditFieldBinding;
import com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding;
import com.daldalor.tennis_app.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Abstract, so a subclass supplies the view lookup and the rebinding logic; this class stores the
 * references and offers the static factories.
 */
public abstract class ActivityPlayerPortalHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Typed as a plain View, so reaching any widget-specific method needs a cast.
   */
  @NonNull
  public final View btnPhotoShelter;

  /**
   * Each of these button fields and signInButton holds the binding of an included button layout,
   * not a widget; reach the inner view through that binding's own fields or its root.
   */
  @NonNull
  public final IncludePrimaryColorButtonBinding buttonConcierge;

  @NonNull
  public final IncludePrimaryColorButtonBinding buttonContacts;

  @NonNull
  public final IncludePrimaryColorButtonBinding buttonPractice;

  @NonNull
  public final IncludePrimaryColorButtonBinding buttonTransportation;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ScrollView homeContainer;

  @NonNull
  public final TextView homeHeaderDetailTextView;

  @NonNull
  public final TextView homeHeaderTextView;

  /**
   * Binding of the included edit field layout that makes up the login code input.
   */
  @NonNull
  public final IncludeEditFieldBinding loginCodeField;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final TextView loginHeaderDetailTextView;

  @NonNull
  public final TextView loginHeaderTextView;

  @NonNull
  public final IncludePrimaryColorButtonBinding signInButton;

  @NonNull
  public final ImageView teamLogoImageView;

  @NonNull
  public final LinearLayout viewChatConcierge;

  @NonNull
  public final ImageView viewChatIconConcierge;

  @NonNull
  public final ImageView viewChatIconPractice;

  @NonNull
  public final ImageView viewChatIconTransportation;

  @NonNull
  public final LinearLayout viewChatPractice;

  @NonNull
  public final LinearLayout viewChatTransportation;

  /**
   * The _localFieldCount argument sizes the slots that the superclass uses to watch observable
   * sources; the argument order must match exactly the order in which the subclass passes its
   * mapped views.
   */
  protected ActivityPlayerPortalHomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, View btnPhotoShelter,
      IncludePrimaryColorButtonBinding buttonConcierge,
      IncludePrimaryColorButtonBinding buttonContacts,
      IncludePrimaryColorButtonBinding buttonPractice,
      IncludePrimaryColorButtonBinding buttonTransportation, CoordinatorLayout coordinatorLayout,
      DrawerLayout drawerLayout, ScrollView homeContainer, TextView homeHeaderDetailTextView,
      TextView homeHeaderTextView, IncludeEditFieldBinding loginCodeField,
      LinearLayout loginContainer, TextView loginHeaderDetailTextView, TextView loginHeaderTextView,
      IncludePrimaryColorButtonBinding signInButton, ImageView teamLogoImageView,
      LinearLayout viewChatConcierge, ImageView viewChatIconConcierge,
      ImageView viewChatIconPractice, ImageView viewChatIconTransportation,
      LinearLayout viewChatPractice, LinearLayout viewChatTransportation) {
    // Has to run before any field is assigned, because setContainedBinding below depends on the
    // state the superclass constructor sets up.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnPhotoShelter = btnPhotoShelter;
    this.buttonConcierge = buttonConcierge;
    // Makes this binding the container of the included one, so the included binding's rebind
    // requests go through this binding instead of being scheduled on their own.
    setContainedBinding(this.buttonConcierge);
    this.buttonContacts = buttonContacts;
    setContainedBinding(this.buttonContacts);
    this.buttonPractice = buttonPractice;
    setContainedBinding(this.buttonPractice);
    this.buttonTransportation = buttonTransportation;
    setContainedBinding(this.buttonTransportation);
    this.coordinatorLayout = coordinatorLayout;
    this.drawerLayout = drawerLayout;
    this.homeContainer = homeContainer;
    this.homeHeaderDetailTextView = homeHeaderDetailTextView;
    this.homeHeaderTextView = homeHeaderTextView;
    this.loginCodeField = loginCodeField;
    setContainedBinding(this.loginCodeField);
    this.loginContainer = loginContainer;
    this.loginHeaderDetailTextView = loginHeaderDetailTextView;
    this.loginHeaderTextView = loginHeaderTextView;
    this.signInButton = signInButton;
    setContainedBinding(this.signInButton);
    this.teamLogoImageView = teamLogoImageView;
    this.viewChatConcierge = viewChatConcierge;
    this.viewChatIconConcierge = viewChatIconConcierge;
    this.viewChatIconPractice = viewChatIconPractice;
    this.viewChatIconTransportation = viewChatIconTransportation;
    this.viewChatPractice = viewChatPractice;
    this.viewChatTransportation = viewChatTransportation;
  }

  /**
   * Uses the app-wide default binding component from DataBindingUtil and passes it to the
   * four-argument overload.
   */
  @NonNull
  public static ActivityPlayerPortalHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_player_portal_home, parent, attachToParent, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPlayerPortalHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates the fixed layout id; when attachToParent is false, the parent is only used to work
    // out the root's layout params, and the caller adds the view itself.
    return ViewDataBinding.<ActivityPlayerPortalHomeBinding>inflateInternal(inflater, R.layout.activity_player_portal_home, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityPlayerPortalHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload with no parent goes through the two-argument form, which inflates with a null
    // parent and never attaches.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_player_portal_home, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPlayerPortalHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because the parent is null, the root's layout_ attributes have nothing to resolve against
    // until the caller places the view in a container.
    return ViewDataBinding.<ActivityPlayerPortalHomeBinding>inflateInternal(inflater, R.layout.activity_player_portal_home, null, false, component);
  }

  public static ActivityPlayerPortalHomeBinding bind(@NonNull View view) {
    // Wraps a view that has already been inflated from this layout instead of building a new tree,
    // using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPlayerPortalHomeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding.bind check the view against the expected layout; the
    // result is then cast to this type.
    return (ActivityPlayerPortalHomeBinding)bind(component, view, R.layout.activity_player_portal_home);
  }
}
