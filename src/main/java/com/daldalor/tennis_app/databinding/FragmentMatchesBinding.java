/*
 * Holds typed references to the views and included bindings of the fragment_matches layout, with
 * static factories that inflate that layout or bind a tree that already exists. A subclass
 * supplies every reference to the protected constructor. The constructor stores each one in a
 * final field and registers seven nested bindings as children: two CellSponsorBinding, two
 * two-option radio-button bindings, two three-option ones and one SponsorWebViewBinding. Callers
 * read the fields after inflate or bind, and the layout resource is fixed in each factory.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.databinding.CellSponsorBinding;
import com.daldalor.fan_engine.databinding.IncludeThreeOptionRadioButtonsBinding;
import com.daldalor.fan_engine.databinding.IncludeTwoOptionRadioButtonsBinding;
import com.daldalor.fan_engine.databinding.SponsorWebViewBinding;
import com.daldalor.fan_engine.views.EmptyView;
import com.daldalor.tennis_app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentMatchesBinding extends ViewDataBinding {
  /**
   * btnDailyPicks and btnLeaderBoard are FloatingActionButtons, and each has its title in a
   * separate TextView field. Changing a button's text means changing that TextView, not the
   * button.
   */
  @NonNull
  public final FloatingActionButton btnDailyPicks;

  @NonNull
  public final TextView btnDailyPicksTitle;

  @NonNull
  public final FloatingActionButton btnLeaderBoard;

  @NonNull
  public final TextView btnLeaderBoardTitle;

  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final LinearLayout dailyPicksBtnLayout;

  @NonNull
  public final TextView dayIndicator;

  @NonNull
  public final RelativeLayout daySelectorLayout;

  @NonNull
  public final RelativeLayout emptyContainer;

  /**
   * emptySponsorLayout is a CellSponsorBinding, not a view, so its views are reached through its
   * own fields.
   */
  @NonNull
  public final CellSponsorBinding emptySponsorLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final CoordinatorLayout fabBgLayout;

  @NonNull
  public final FloatingActionButton gameZoneFab;

  /**
   * genderRadioButtons and typeRadioButtons share IncludeThreeOptionRadioButtonsBinding. The same
   * field names on each refer to different views in the layout.
   */
  @NonNull
  public final IncludeThreeOptionRadioButtonsBinding genderRadioButtons;

  @NonNull
  public final LinearLayout leaderBoardBtnLayout;

  /**
   * locationRadioButtons and statusRadioButtons likewise share
   * IncludeTwoOptionRadioButtonsBinding, each with its own views.
   */
  @NonNull
  public final IncludeTwoOptionRadioButtonsBinding locationRadioButtons;

  @NonNull
  public final NestedScrollView matchesList;

  /**
   * nextDayBtn and nextDayBtn2 are two separate ImageViews, so a listener or visibility set on one
   * does not reach the other.
   */
  @NonNull
  public final ImageView nextDayBtn;

  @NonNull
  public final ImageView nextDayBtn2;

  @NonNull
  public final ImageView previousDayBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rightChevronLayout;

  @NonNull
  public final HorizontalScrollView selectorsScrollView;

  /**
   * sponsorLayout here is a plain RelativeLayout, and the CellSponsorBinding is sponsorView. This
   * differs from FragmentMatchDetailsBinding, where sponsorLayout is the binding itself.
   */
  @NonNull
  public final RelativeLayout sponsorLayout;

  @NonNull
  public final CellSponsorBinding sponsorView;

  @NonNull
  public final IncludeTwoOptionRadioButtonsBinding statusRadioButtons;

  @NonNull
  public final LinearLayout tomorrowChevronLayout;

  @NonNull
  public final TextView tomorrowText;

  @NonNull
  public final IncludeThreeOptionRadioButtonsBinding typeRadioButtons;

  /**
   * webSponsor is a SponsorWebViewBinding from the fan_engine binding package and is also
   * registered as a child in the constructor.
   */
  @NonNull
  public final SponsorWebViewBinding webSponsor;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding. Some arguments share a type, such as the
   * three FloatingActionButtons, the two CellSponsorBinding ones or the paired radio-button
   * bindings. Those can be swapped without a compile error, so their order must match the fields
   * they feed.
   */
  protected FragmentMatchesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton btnDailyPicks, TextView btnDailyPicksTitle,
      FloatingActionButton btnLeaderBoard, TextView btnLeaderBoardTitle,
      FrameLayout childFragmentContainer, LinearLayout dailyPicksBtnLayout, TextView dayIndicator,
      RelativeLayout daySelectorLayout, RelativeLayout emptyContainer,
      CellSponsorBinding emptySponsorLayout, EmptyView emptyView, CoordinatorLayout fabBgLayout,
      FloatingActionButton gameZoneFab, IncludeThreeOptionRadioButtonsBinding genderRadioButtons,
      LinearLayout leaderBoardBtnLayout, IncludeTwoOptionRadioButtonsBinding locationRadioButtons,
      NestedScrollView matchesList, ImageView nextDayBtn, ImageView nextDayBtn2,
      ImageView previousDayBtn, RecyclerView recyclerView, RelativeLayout rightChevronLayout,
      HorizontalScrollView selectorsScrollView, RelativeLayout sponsorLayout,
      CellSponsorBinding sponsorView, IncludeTwoOptionRadioButtonsBinding statusRadioButtons,
      LinearLayout tomorrowChevronLayout, TextView tomorrowText,
      IncludeThreeOptionRadioButtonsBinding typeRadioButtons, SponsorWebViewBinding webSponsor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDailyPicks = btnDailyPicks;
    this.btnDailyPicksTitle = btnDailyPicksTitle;
    this.btnLeaderBoard = btnLeaderBoard;
    this.btnLeaderBoardTitle = btnLeaderBoardTitle;
    this.childFragmentContainer = childFragmentContainer;
    this.dailyPicksBtnLayout = dailyPicksBtnLayout;
    this.dayIndicator = dayIndicator;
    this.daySelectorLayout = daySelectorLayout;
    this.emptyContainer = emptyContainer;
    this.emptySponsorLayout = emptySponsorLayout;
    // Each included binding is registered right after its assignment so that this binding becomes
    // its container. Plain views need no such call.
    setContainedBinding(this.emptySponsorLayout);
    this.emptyView = emptyView;
    this.fabBgLayout = fabBgLayout;
    this.gameZoneFab = gameZoneFab;
    this.genderRadioButtons = genderRadioButtons;
    setContainedBinding(this.genderRadioButtons);
    this.leaderBoardBtnLayout = leaderBoardBtnLayout;
    this.locationRadioButtons = locationRadioButtons;
    setContainedBinding(this.locationRadioButtons);
    this.matchesList = matchesList;
    this.nextDayBtn = nextDayBtn;
    this.nextDayBtn2 = nextDayBtn2;
    this.previousDayBtn = previousDayBtn;
    this.recyclerView = recyclerView;
    this.rightChevronLayout = rightChevronLayout;
    this.selectorsScrollView = selectorsScrollView;
    this.sponsorLayout = sponsorLayout;
    this.sponsorView = sponsorView;
    setContainedBinding(this.sponsorView);
    this.statusRadioButtons = statusRadioButtons;
    setContainedBinding(this.statusRadioButtons);
    this.tomorrowChevronLayout = tomorrowChevronLayout;
    this.tomorrowText = tomorrowText;
    this.typeRadioButtons = typeRadioButtons;
    setContainedBinding(this.typeRadioButtons);
    this.webSponsor = webSponsor;
    setContainedBinding(this.webSponsor);
  }

  /**
   * Uses the default component from DataBindingUtil. When attachToRoot is false, root only
   * supplies layout parameters and the new view is not added to it.
   */
  @NonNull
  public static FragmentMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_matches and returns the binding created for it,
    // typed as this class.
    return ViewDataBinding.<FragmentMatchesBinding>inflateInternal(inflater, R.layout.fragment_matches, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, through the overload that passes null and
   * false.
   */
  @NonNull
  public static FragmentMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMatchesBinding>inflateInternal(inflater, R.layout.fragment_matches, null, false, component);
  }

  /**
   * The view must be the root of a fragment_matches layout, since the layout id handed to
   * ViewDataBinding.bind is fixed.
   */
  public static FragmentMatchesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMatchesBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast, so it must be this type or a subclass of it.
    return (FragmentMatchesBinding)bind(component, view, R.layout.fragment_matches);
  }
}
