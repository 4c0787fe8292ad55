/*
 * Declares the typed view fields for the onboarding screen's layout and the static entry points
 * that produce them. The inflate overloads create the activity_onboarding layout, and the bind
 * overloads wrap a view that already holds it. Both hand the work to the data binding library,
 * which builds the concrete subclass and fills each field through the protected constructor. The
 * fields are final and set once, so they keep pointing at the same views for the binding's life.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.daldalor.fan_engine.databinding.IncludeDropdownOptionsGrayBinding;
import com.daldalor.tennis_app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Abstract, so callers hold this type while a subclass such as ActivityOnboardingBindingImpl
 * supplies the view lookup and the dirty tracking.
 */
public abstract class ActivityOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RelativeLayout bottomToolBar;

  @NonNull
  public final Button cancelSearchButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView dontMissOutLabel;

  @NonNull
  public final LottieAnimationView followPlayerAnimationView;

  @NonNull
  public final TextView followPlayerDescriptionLabel;

  @NonNull
  public final RelativeLayout onboardingLayout;

  @NonNull
  public final ImageView phoneHeaderImage;

  @NonNull
  public final RelativeLayout phoneHeaderLayout;

  @NonNull
  public final RecyclerView playersRecyclerView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final RelativeLayout searchFilterToolbar;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final Button skipButton;

  /**
   * A nested binding for the included dropdown rather than a plain view; the dropdown's own views
   * are reached through it.
   */
  @NonNull
  public final IncludeDropdownOptionsGrayBinding sortDropdownLayout;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Each argument is a view already found in the inflated tree. _localFieldCount tells the base
   * class how many observed fields to reserve, and the subclass passes 1 for the dropdown binding.
   */
  protected ActivityOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, RelativeLayout bottomToolBar, Button cancelSearchButton,
      CollapsingToolbarLayout collapsingToolbarLayout, Button continueButton,
      CoordinatorLayout coordinatorLayout, TextView dontMissOutLabel,
      LottieAnimationView followPlayerAnimationView, TextView followPlayerDescriptionLabel,
      RelativeLayout onboardingLayout, ImageView phoneHeaderImage,
      RelativeLayout phoneHeaderLayout, RecyclerView playersRecyclerView, EditText searchEditText,
      RelativeLayout searchFilterToolbar, ImageView searchIcon, Button skipButton,
      IncludeDropdownOptionsGrayBinding sortDropdownLayout, LinearLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bottomToolBar = bottomToolBar;
    this.cancelSearchButton = cancelSearchButton;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.continueButton = continueButton;
    this.coordinatorLayout = coordinatorLayout;
    this.dontMissOutLabel = dontMissOutLabel;
    this.followPlayerAnimationView = followPlayerAnimationView;
    this.followPlayerDescriptionLabel = followPlayerDescriptionLabel;
    this.onboardingLayout = onboardingLayout;
    this.phoneHeaderImage = phoneHeaderImage;
    this.phoneHeaderLayout = phoneHeaderLayout;
    this.playersRecyclerView = playersRecyclerView;
    this.searchEditText = searchEditText;
    this.searchFilterToolbar = searchFilterToolbar;
    this.searchIcon = searchIcon;
    this.skipButton = skipButton;
    this.sortDropdownLayout = sortDropdownLayout;
    // Registers the included dropdown as a contained binding so its change reports reach the
    // subclass's onFieldChange and its rebinding follows this one.
    setContainedBinding(this.sortDropdownLayout);
    this.topLayout = topLayout;
  }

  /**
   * Uses the library's default component, which may be null, and defers to the four-argument form.
   */
  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false the new view is not added to root, and root only supplies layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, R.layout.activity_onboarding, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, R.layout.activity_onboarding, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_onboarding. The layout id decides which binding
   * class is built, so the view must come from that layout.
   */
  public static ActivityOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // The library call returns a general binding, so the result is cast to this type.
    return (ActivityOnboardingBinding)bind(component, view, R.layout.activity_onboarding);
  }
}
