/*
 * Declares the typed handle for the profile dialog layout. It holds one public final field for
 * each view with an id, plus bindings for the included profile layout and the tab-strip layout,
 * and the constructor sets each of them once. Static inflate and bind overloads look up
 * fragment_profile_dialog and return the concrete binding the library creates for it. The
 * overloads without a component fill in DataBindingUtil's default component. The ViewDataBinding
 * parent owns dirty tracking and rebinding.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.views.ShrinkToFitTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Abstract: instances come from inflate or bind, which return the concrete subclass built for this
 * layout, and callers reach views through its fields.
 */
public abstract class FragmentProfileDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final NestedScrollView bottomScrollView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView nameTextView;

  /**
   * Binding of the included profile layout rather than a plain view; the included layout's own
   * views are reached through it.
   */
  @NonNull
  public final IncludeProfileBinding profileView;

  /**
   * The RelativeLayout that carries the profileView id; the plain name went to the included
   * profile binding.
   */
  @NonNull
  public final RelativeLayout profileView1;

  @NonNull
  public final LinearLayout saintsBucksButton;

  @NonNull
  public final ShrinkToFitTextView saintsBucksTextView;

  @NonNull
  public final ImageView settingsButton;

  /**
   * Binding of the included tab-strip layout, registered as a contained binding in the
   * constructor.
   */
  @NonNull
  public final IncludeTabLayout1Binding tabLayout;

  @NonNull
  public final ViewPager tabViewPager;

  @NonNull
  public final ScrollView teamDescription;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout transactionHistoryButton;

  @NonNull
  public final ImageView transactionHistoryImageView;

  /**
   * Views arrive already located by the subclass; _localFieldCount tells the parent how many
   * observed fields to track.
   */
  protected FragmentProfileDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageView backgroundImageView, NestedScrollView bottomScrollView,
      LinearLayout buttonLayout, ImageView closeButton,
      CollapsingToolbarLayout collapsingToolbarLayout, CoordinatorLayout coordinatorLayout,
      TextView nameTextView, IncludeProfileBinding profileView, RelativeLayout profileView1,
      LinearLayout saintsBucksButton, ShrinkToFitTextView saintsBucksTextView,
      ImageView settingsButton, IncludeTabLayout1Binding tabLayout, ViewPager tabViewPager,
      ScrollView teamDescription, RelativeLayout topLayout, RelativeLayout transactionHistoryButton,
      ImageView transactionHistoryImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.backgroundImageView = backgroundImageView;
    this.bottomScrollView = bottomScrollView;
    this.buttonLayout = buttonLayout;
    this.closeButton = closeButton;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.nameTextView = nameTextView;
    this.profileView = profileView;
    // Links the included profile binding to this binding as its container.
    setContainedBinding(this.profileView);
    this.profileView1 = profileView1;
    this.saintsBucksButton = saintsBucksButton;
    this.saintsBucksTextView = saintsBucksTextView;
    this.settingsButton = settingsButton;
    this.tabLayout = tabLayout;
    // Same link for the tab-strip include.
    setContainedBinding(this.tabLayout);
    this.tabViewPager = tabViewPager;
    this.teamDescription = teamDescription;
    this.topLayout = topLayout;
    this.transactionHistoryButton = transactionHistoryButton;
    this.transactionHistoryImageView = transactionHistoryImageView;
  }

  @NonNull
  public static FragmentProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the component set through DataBindingUtil as the default, which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that takes an explicit component, typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates fragment_profile_dialog and returns its binding; the root is added to parent only
    // when attachToParent is true.
    return ViewDataBinding.<FragmentProfileDialogBinding>inflateInternal(inflater, R.layout.fragment_profile_dialog, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentProfileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must add the root to a
    // container itself.
    return ViewDataBinding.<FragmentProfileDialogBinding>inflateInternal(inflater, R.layout.fragment_profile_dialog, null, false, component);
  }

  @NonNull
  public static FragmentProfileDialogBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_profile_dialog.
    return (FragmentProfileDialogBinding)bind(component, view, R.layout.fragment_profile_dialog);
  }
}
