/*
 * Holds typed references to the views of the onboarding notifications layout and offers the ways
 * to get them. The inflate overloads create the layout, and the bind overloads wrap one already
 * inflated. Both routes go through the data binding library, which constructs the concrete
 * subclass and passes every view to the protected constructor. No included binding is declared
 * here, so unlike the onboarding binding nothing is registered as contained.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.daldalor.tennis_app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Abstract, so callers hold this type while ActivityOnboardingNotificationsBindingImpl maps the
 * views and tracks the dirty state.
 */
public abstract class ActivityOnboardingNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RelativeLayout bottomToolBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView dontMissOutLabel;

  @NonNull
  public final LottieAnimationView followPlayerAnimationView;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final RecyclerView notificationsRecyclerView;

  @NonNull
  public final ImageView phoneHeaderImage;

  @NonNull
  public final RelativeLayout phoneHeaderLayout;

  @NonNull
  public final Button skipButton;

  /**
   * Views arrive already located in the tree and are stored once. The root relative layout is not
   * among them; the subclass keeps it.
   */
  protected ActivityOnboardingNotificationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, RelativeLayout bottomToolBar,
      CollapsingToolbarLayout collapsingToolbarLayout, Button continueButton,
      CoordinatorLayout coordinatorLayout, TextView descriptionLabel, TextView dontMissOutLabel,
      LottieAnimationView followPlayerAnimationView, TextView headerLabel,
      RecyclerView notificationsRecyclerView, ImageView phoneHeaderImage,
      RelativeLayout phoneHeaderLayout, Button skipButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bottomToolBar = bottomToolBar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.continueButton = continueButton;
    this.coordinatorLayout = coordinatorLayout;
    this.descriptionLabel = descriptionLabel;
    this.dontMissOutLabel = dontMissOutLabel;
    this.followPlayerAnimationView = followPlayerAnimationView;
    this.headerLabel = headerLabel;
    this.notificationsRecyclerView = notificationsRecyclerView;
    this.phoneHeaderImage = phoneHeaderImage;
    this.phoneHeaderLayout = phoneHeaderLayout;
    this.skipButton = skipButton;
  }

  /**
   * Fetches the default component and defers to the four-argument form.
   */
  @NonNull
  public static ActivityOnboardingNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates activity_onboarding_notifications. When attachToRoot is true the result is added to
   * root; otherwise root only lends layout parameters.
   */
  @NonNull
  @Deprecated
  public static ActivityOnboardingNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOnboardingNotificationsBinding>inflateInternal(inflater, R.layout.activity_onboarding_notifications, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ActivityOnboardingNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOnboardingNotificationsBinding>inflateInternal(inflater, R.layout.activity_onboarding_notifications, null, false, component);
  }

  /**
   * Wraps an existing view, which must be the root of activity_onboarding_notifications because
   * the layout id chooses the binding class.
   */
  public static ActivityOnboardingNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOnboardingNotificationsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library returns a general binding, so the result is cast to this type.
    return (ActivityOnboardingNotificationsBinding)bind(component, view, R.layout.activity_onboarding_notifications);
  }
}
