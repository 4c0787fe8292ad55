/*
 * Holds typed references to the views of the player-versus-player layout, so callers reach each
 * view without searching the hierarchy. Callers get an instance only through the static inflate or
 * bind factories. Each factory names R.layout.fragment_player_vs_player and hands the work to the
 * data binding library, which builds the concrete subclass that fills these fields through the
 * protected constructor. The sponsor cell is not a plain view but a nested binding, and the
 * constructor registers it as a contained binding so the parent's rebind and pending checks can
 * reach it.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.databinding.CellSponsorBinding;
import com.daldalor.fan_engine.views.ShrinkToFitTextView;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.views.TeamProfileView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class FragmentPlayerVsPlayerBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ShrinkToFitTextView followDescTextView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final LinearLayout playerDetailLayout;

  @NonNull
  public final TextView playerVsPlayerTitle;

  /**
   * Binding of the included sponsor cell rather than a View, so the cell's own views are reached
   * through this object's fields.
   */
  @NonNull
  public final CellSponsorBinding sponsorLayout;

  @NonNull
  public final TeamProfileView team1ProfileView;

  @NonNull
  public final TeamProfileView team2ProfileView;

  @NonNull
  public final LinearLayout teamLayout;

  @NonNull
  public final RelativeLayout topBarLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView vsTextView;

  /**
   * The parameter order must match the order in which the subclass passes views out of its mapped
   * array, because the views are passed by position and not by name.
   */
  protected FragmentPlayerVsPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageView backgroundImageView, LinearLayout bottomLayout,
      ImageView closeButton, CollapsingToolbarLayout collapsingToolbarLayout,
      CoordinatorLayout coordinatorLayout, ShrinkToFitTextView followDescTextView,
      TextView labelTextView, ProgressBar loading, RelativeLayout loadingView,
      LinearLayout playerDetailLayout, TextView playerVsPlayerTitle, CellSponsorBinding sponsorLayout,
      TeamProfileView team1ProfileView, TeamProfileView team2ProfileView, LinearLayout teamLayout,
      RelativeLayout topBarLayout, RelativeLayout topLayout, TextView vsTextView) {
    // _localFieldCount tells the base class how many observed slots to reserve, one per nested
    // binding it must listen to.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.backgroundImageView = backgroundImageView;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.followDescTextView = followDescTextView;
    this.labelTextView = labelTextView;
    this.loading = loading;
    this.loadingView = loadingView;
    this.playerDetailLayout = playerDetailLayout;
    this.playerVsPlayerTitle = playerVsPlayerTitle;
    this.sponsorLayout = sponsorLayout;
    // Links the nested binding to this one once the field is set, so rebind requests from the
    // sponsor cell go through this binding.
    setContainedBinding(this.sponsorLayout);
    this.team1ProfileView = team1ProfileView;
    this.team2ProfileView = team2ProfileView;
    this.teamLayout = teamLayout;
    this.topBarLayout = topBarLayout;
    this.topLayout = topLayout;
    this.vsTextView = vsTextView;
  }

  @NonNull
  public static FragmentPlayerVsPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil, which is null unless one was set;
    // the four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that lets the caller pass a component explicitly instead of the default.
   */
  @Deprecated
  @NonNull
  public static FragmentPlayerVsPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated top view; when attachToRoot is true the new
    // hierarchy is also added to root.
    return ViewDataBinding.<FragmentPlayerVsPlayerBinding>inflateInternal(inflater, R.layout.fragment_player_vs_player, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayerVsPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and the caller must add its root view
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayerVsPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the top view gets no parent-derived layout parameters until it
    // is attached.
    return ViewDataBinding.<FragmentPlayerVsPlayerBinding>inflateInternal(inflater, R.layout.fragment_player_vs_player, null, false, component);
  }

  @NonNull
  public static FragmentPlayerVsPlayerBinding bind(@NonNull View view) {
    // Wraps a view that has already been inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayerVsPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from fragment_player_vs_player, which is the layout id
    // passed to the base bind here.
    return (FragmentPlayerVsPlayerBinding)bind(component, view, R.layout.fragment_player_vs_player);
  }
}
