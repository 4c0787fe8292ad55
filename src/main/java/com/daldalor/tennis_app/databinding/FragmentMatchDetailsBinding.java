/*
 * Holds typed references to the views of the fragment_match_details layout and offers static ways
 * to get them, either by inflating that layout or by binding a view tree that already exists. A
 * subclass passes every view to the protected constructor, which stores each one in a final field
 * and links the two nested bindings, picksPercentages and sponsorLayout, to this binding as
 * children. Callers get an instance only through inflate or bind and then read the fields
 * directly. The layout resource id is fixed inside each factory, so only views from that layout
 * belong here.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.databinding.CellSponsorBinding;
import com.daldalor.fan_engine.views.ShrinkToFitTextView;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.views.MatchCellView;
import com.daldalor.tennis_app.views.TeamProfileView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class FragmentMatchDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView courtNameOrder;

  @NonNull
  public final LinearLayout faceoffsLayout;

  @NonNull
  public final TextView faceoffsTextView;

  @NonNull
  public final ShrinkToFitTextView followDescTextView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final LinearLayout matchLayout;

  @NonNull
  public final MatchCellView matchView;

  /**
   * picksPercentages is a nested binding rather than a view. Its own views are reached through its
   * fields, and the constructor registers it as a child.
   */
  @NonNull
  public final PicksPercentagesLayoutBinding picksPercentages;

  @NonNull
  public final LinearLayout playerDetailLayout;

  /**
   * sponsorLayout is a CellSponsorBinding from the fan_engine binding package. Like
   * picksPercentages, it is a child binding and not a layout view.
   */
  @NonNull
  public final CellSponsorBinding sponsorLayout;

  @NonNull
  public final TextView statsTrackerTextView;

  @NonNull
  public final RelativeLayout statsTrackerToggle;

  @NonNull
  public final TeamProfileView team1ProfileView;

  @NonNull
  public final TeamProfileView team2ProfileView;

  @NonNull
  public final LinearLayout teamLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final ImageView trackerArrowImage;

  @NonNull
  public final LinearLayout trackerStatsLayout;

  @NonNull
  public final RelativeLayout viewInDrawsButtonLayout;

  @NonNull
  public final ImageView viewInDrawsImageView;

  @NonNull
  public final TextView viewInDrawsTextView;

  @NonNull
  public final TextView vsTextView;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding. Some parameters share a type, such as the
   * two TeamProfileView ones. Swapping those would still compile but would quietly exchange the
   * views, so the argument order must match the field each one feeds.
   */
  protected FragmentMatchDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageView backgroundImageView, LinearLayout bottomLayout,
      CollapsingToolbarLayout collapsingToolbarLayout, CoordinatorLayout coordinatorLayout,
      TextView courtNameOrder, LinearLayout faceoffsLayout, TextView faceoffsTextView,
      ShrinkToFitTextView followDescTextView, TextView labelTextView, LinearLayout matchLayout,
      MatchCellView matchView, PicksPercentagesLayoutBinding picksPercentages,
      LinearLayout playerDetailLayout, CellSponsorBinding sponsorLayout,
      TextView statsTrackerTextView, RelativeLayout statsTrackerToggle,
      TeamProfileView team1ProfileView, TeamProfileView team2ProfileView, LinearLayout teamLayout,
      RelativeLayout topLayout, ImageView trackerArrowImage, LinearLayout trackerStatsLayout,
      RelativeLayout viewInDrawsButtonLayout, ImageView viewInDrawsImageView,
      TextView viewInDrawsTextView, TextView vsTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.backgroundImageView = backgroundImageView;
    this.bottomLayout = bottomLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.courtNameOrder = courtNameOrder;
    this.faceoffsLayout = faceoffsLayout;
    this.faceoffsTextView = faceoffsTextView;
    this.followDescTextView = followDescTextView;
    this.labelTextView = labelTextView;
    this.matchLayout = matchLayout;
    this.matchView = matchView;
    this.picksPercentages = picksPercentages;
    // setContainedBinding records this binding as the container of the included one, so a rebind
    // the child asks for is routed through this binding. It reads the field, so it must come after
    // the assignment.
    setContainedBinding(this.picksPercentages);
    this.playerDetailLayout = playerDetailLayout;
    this.sponsorLayout = sponsorLayout;
    setContainedBinding(this.sponsorLayout);
    this.statsTrackerTextView = statsTrackerTextView;
    this.statsTrackerToggle = statsTrackerToggle;
    this.team1ProfileView = team1ProfileView;
    this.team2ProfileView = team2ProfileView;
    this.teamLayout = teamLayout;
    this.topLayout = topLayout;
    this.trackerArrowImage = trackerArrowImage;
    this.trackerStatsLayout = trackerStatsLayout;
    this.viewInDrawsButtonLayout = viewInDrawsButtonLayout;
    this.viewInDrawsImageView = viewInDrawsImageView;
    this.viewInDrawsTextView = viewInDrawsTextView;
    this.vsTextView = vsTextView;
  }

  /**
   * Uses the default component set on DataBindingUtil. When attachToRoot is false, root only
   * supplies layout parameters and the new view is not added to it.
   */
  @NonNull
  public static FragmentMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_match_details and returns the binding created for
    // it, typed as this class.
    return ViewDataBinding.<FragmentMatchDetailsBinding>inflateInternal(inflater, R.layout.fragment_match_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, because the overload it calls passes null and false.
   */
  @NonNull
  public static FragmentMatchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMatchDetailsBinding>inflateInternal(inflater, R.layout.fragment_match_details, null, false, component);
  }

  /**
   * The view is expected to be the root of an inflated fragment_match_details layout, since the
   * layout id passed down is fixed.
   */
  public static FragmentMatchDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMatchDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast, so it has to be this type or a subclass of it.
    return (FragmentMatchDetailsBinding)bind(component, view, R.layout.fragment_match_details);
  }
}
