package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.views.PanningImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binding for the activity_splash layout. It exposes sixteen views by id and contains no included
 * layouts, so no setContainedBinding calls are needed.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView daldalorLogo;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView introNoteTextView;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final PanningImageView movingImageView;

  @NonNull
  public final TextView onboardingText;

  @NonNull
  public final ImageView poweredByImageView;

  @NonNull
  public final TextView skipOnboarding;

  @NonNull
  public final View startupOverlay;

  @NonNull
  public final ImageView teamLogoImageView;

  @NonNull
  public final TextureView videoView;

  @NonNull
  public final LinearLayout welcomeLayout;

  @NonNull
  public final TextView welcomeText;

  /**
   * _localFieldCount is supplied by the subclass. It is 0 here, because nothing in the layout is
   * observed.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView acceptButton, AppBarLayout appBarLayout, ImageView daldalorLogo,
      CollapsingToolbarLayout collapsingToolbarLayout, CoordinatorLayout coordinatorLayout,
      TextView introNoteTextView, ProgressBar loadingSpinner, PanningImageView movingImageView,
      TextView onboardingText, ImageView poweredByImageView, TextView skipOnboarding,
      View startupOverlay, ImageView teamLogoImageView, TextureView videoView,
      LinearLayout welcomeLayout, TextView welcomeText) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each argument is stored as given, one field per view id in the layout. The assignment order
    // has no effect.
    this.acceptButton = acceptButton;
    this.appBarLayout = appBarLayout;
    this.daldalorLogo = daldalorLogo;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.introNoteTextView = introNoteTextView;
    this.loadingSpinner = loadingSpinner;
    this.movingImageView = movingImageView;
    this.onboardingText = onboardingText;
    this.poweredByImageView = poweredByImageView;
    this.skipOnboarding = skipOnboarding;
    this.startupOverlay = startupOverlay;
    this.teamLogoImageView = teamLogoImageView;
    // videoView is a TextureView, so callers render into its surface rather than using a video
    // widget API.
    this.videoView = videoView;
    this.welcomeLayout = welcomeLayout;
    this.welcomeText = welcomeText;
  }

  /**
   * Uses the default component and attaches to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behavior is same as
   *  {@link ActivitySplashBinding#inflate(LayoutInflater, ViewGroup, boolean)}
   * @param inflater The LayoutInflater used to inflate the view
   * @param root The parent view that the inflated view should be attached to
   * @param attachToRoot Whether the inflated view should be attached to the parent
   * @param component The DataBindingComponent or null
   * @return The inflated {@link ActivitySplashBinding} for the provided layout
   * @deprecated Use {
   *   \@code inflate(inflater, root, attachToRoot)} if you are not using a custom DataBindingComponent
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_splash. The returned object is whatever binding is registered for
    // that layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent. The caller attaches binding.getRoot() itself.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behavior is same as
   *  {@link ActivitySplashBinding#inflate(LayoutInflater)}
   * @param inflater The LayoutInflater used to inflate the view
   * @param component The DataBindingComponent or null
   * @return The inflated {@link ActivitySplashBinding} for the provided layout
   * @deprecated Use {
   *   \@code inflate(inflater)} if you are not using a custom DataBindingComponent
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot is false, so no layout params from a parent are applied.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_splash layout. This method performs no
   * inflation.
   */
  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behavior is same as
   *  {@link ActivitySplashBinding#bind(View)}
   * @param view The view that should be bound to the binding object
   * @param component The DataBindingComponent or null
   * @return A binding of the type specified for the provided view
   * @deprecated Use {
   *   \@code bind(view)} if you are not using a custom DataBindingComponent
   */
  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by layout id and casts it. A view from another layout fails at this
    // cast.
    return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
  }
}
