/*
 * Typed handle for the fragment_tennis_player_details layout. It exposes each view that has an id
 * as a final field: the app bar and collapsing toolbar, the top and bottom layouts, the labels,
 * the match sections, a follow button view and a live match cell. Two included layouts are kept as
 * nested bindings: the player profile and the sponsor cell. The static inflate and bind methods
 * call the data binding library, which creates the concrete subclass and passes the views it found
 * into the protected constructor. The overloads without a component argument add the default
 * component and forward to the overload that takes one.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.databinding.CellSponsorBinding;
import com.daldalor.fan_engine.views.ShrinkToFitTextView;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.views.FollowButtonView;
import com.daldalor.tennis_app.views.MatchCellView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class FragmentTennisPlayerDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout bottomMatchesLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LinearLayout completedMatchesLayout;

  @NonNull
  public final TextView completedMatchesTitle;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Declared as the fan_engine ShrinkToFitTextView, not a plain TextView, so callers get that
   * subclass's type.
   */
  @NonNull
  public final ShrinkToFitTextView followDescTextView;

  /**
   * Declared as the app's FollowButtonView type, so callers can use that class's methods without a
   * cast.
   */
  @NonNull
  public final FollowButtonView followView;

  @NonNull
  public final TextView labelTextView;

  /**
   * Declared as the app's MatchCellView type rather than a generic view.
   */
  @NonNull
  public final MatchCellView liveMatchView;

  @NonNull
  public final CardView liveMatchViewLayout;

  @NonNull
  public final LinearLayout matchLayout;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final LinearLayout nextMatchLayout;

  @NonNull
  public final TextView nextMatchTitle;

  @NonNull
  public final LinearLayout playerCareerDetailLayout;

  @NonNull
  public final LinearLayout playerDetailLayout;

  @NonNull
  public final TextView playerDetailsTitle;

  /**
   * The included profile layout as its own binding. Its inner views are reached through this
   * object's fields, not through this class.
   */
  @NonNull
  public final IncludeTennisPlayerProfileBinding playerLayout;

  @NonNull
  public final TextView rankTextView;

  /**
   * The included cell_sponsor binding from fan_engine, the same type that the practice and news
   * layouts include.
   */
  @NonNull
  public final CellSponsorBinding sponsorLayout;

  @NonNull
  public final RelativeLayout topBarLayout;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Takes every resolved view in one call, in the parameter order the subclass uses.
   * _localFieldCount is how many observed fields the base class must track, and the two included
   * bindings count among them.
   */
  protected FragmentTennisPlayerDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, ImageView backgroundImageView,
      LinearLayout bottomLayout, LinearLayout bottomMatchesLayout, ImageView closeButton,
      CollapsingToolbarLayout collapsingToolbarLayout, LinearLayout completedMatchesLayout,
      TextView completedMatchesTitle, CoordinatorLayout coordinatorLayout,
      ShrinkToFitTextView followDescTextView, FollowButtonView followView, TextView labelTextView,
      MatchCellView liveMatchView, CardView liveMatchViewLayout, LinearLayout matchLayout,
      TextView nameTextView, LinearLayout nextMatchLayout, TextView nextMatchTitle,
      LinearLayout playerCareerDetailLayout, LinearLayout playerDetailLayout,
      TextView playerDetailsTitle, IncludeTennisPlayerProfileBinding playerLayout,
      TextView rankTextView, CellSponsorBinding sponsorLayout, RelativeLayout topBarLayout,
      RelativeLayout topLayout) {
    // The base constructor runs first and stores the root and the component before any field
    // assignment or child registration.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.backgroundImageView = backgroundImageView;
    this.bottomLayout = bottomLayout;
    this.bottomMatchesLayout = bottomMatchesLayout;
    this.closeButton = closeButton;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.completedMatchesLayout = completedMatchesLayout;
    this.completedMatchesTitle = completedMatchesTitle;
    this.coordinatorLayout = coordinatorLayout;
    this.followDescTextView = followDescTextView;
    this.followView = followView;
    this.labelTextView = labelTextView;
    this.liveMatchView = liveMatchView;
    this.liveMatchViewLayout = liveMatchViewLayout;
    this.matchLayout = matchLayout;
    this.nameTextView = nameTextView;
    this.nextMatchLayout = nextMatchLayout;
    this.nextMatchTitle = nextMatchTitle;
    this.playerCareerDetailLayout = playerCareerDetailLayout;
    this.playerDetailLayout = playerDetailLayout;
    this.playerDetailsTitle = playerDetailsTitle;
    this.playerLayout = playerLayout;
    // Registers the profile binding as a child so it rebinds with this binding. It must follow the
    // assignment because it takes the field.
    setContainedBinding(this.playerLayout);
    this.rankTextView = rankTextView;
    this.sponsorLayout = sponsorLayout;
    // Registers the sponsor binding as a second child. Each included binding needs its own
    // registration call.
    setContainedBinding(this.sponsorLayout);
    this.topBarLayout = topBarLayout;
    this.topLayout = topLayout;
  }

  @NonNull
  public static FragmentTennisPlayerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the overload that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTennisPlayerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. When it is false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentTennisPlayerDetailsBinding>inflateInternal(inflater, R.layout.fragment_tennis_player_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTennisPlayerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the overload that takes no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTennisPlayerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false inflate the screen detached and without parent layout params.
    return ViewDataBinding.<FragmentTennisPlayerDetailsBinding>inflateInternal(inflater, R.layout.fragment_tennis_player_details, null, false, component);
  }

  public static FragmentTennisPlayerDetailsBinding bind(@NonNull View view) {
    // Delegates with the default component so a view that already exists can be wrapped.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTennisPlayerDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that already exists rather than inflating one. The cast holds only if the view
    // was built from fragment_tennis_player_details.
    return (FragmentTennisPlayerDetailsBinding)bind(component, view, R.layout.fragment_tennis_player_details);
  }
}
