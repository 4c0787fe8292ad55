/*
 * Holds typed references to the views of the players layout. These include two toggle buttons in a
 * radio group, a text input, two RecyclerViews, three sort controls that each pair a shrink-to-fit
 * label with an icon, a frame container, and three included sponsor cells. Callers get an instance
 * only through the static inflate or bind factories, which name R.layout.fragment_players and let
 * the data binding library build the concrete subclass. Each of the three sponsor cells is a
 * nested binding, and the constructor registers each one as a contained binding as soon as its
 * field is set.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.databinding.CellSponsorBinding;
import com.daldalor.fan_engine.views.ShrinkToFitTextView;
import com.daldalor.tennis_app.R;

public abstract class FragmentPlayersBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final ImageView countrySortImage;

  @NonNull
  public final ShrinkToFitTextView countrySortText;

  @NonNull
  public final LinearLayout countrySortView;

  /**
   * Container that wraps one of the included sponsor cells, emptySponsorLayout, in the concrete
   * layout.
   */
  @NonNull
  public final RelativeLayout emptyContainer;

  /**
   * Nested binding for the sponsor cell inside emptyContainer. Like the other two sponsor fields,
   * it exposes the cell's views through its own fields.
   */
  @NonNull
  public final CellSponsorBinding emptySponsorLayout;

  @NonNull
  public final ToggleButton femaleButton;

  /**
   * Container that wraps the included lowerSponsorView cell.
   */
  @NonNull
  public final LinearLayout lowerSponsorLayout;

  /**
   * Nested binding for the sponsor cell held in lowerSponsorLayout.
   */
  @NonNull
  public final CellSponsorBinding lowerSponsorView;

  @NonNull
  public final ToggleButton maleButton;

  @NonNull
  public final LinearLayout mostFollowedPlayers;

  @NonNull
  public final RecyclerView mostFollowedPlayersRecyclerView;

  @NonNull
  public final TextView mostFollowedPlayersTitle;

  @NonNull
  public final ImageView nameSortImage;

  @NonNull
  public final ShrinkToFitTextView nameSortText;

  @NonNull
  public final LinearLayout nameSortView;

  /**
   * Main list view. This class only holds the reference; adapters and layout managers are attached
   * elsewhere.
   */
  @NonNull
  public final RecyclerView playersRecyclerView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ImageView rankSortImage;

  @NonNull
  public final ShrinkToFitTextView rankSortText;

  @NonNull
  public final LinearLayout rankSortView;

  @NonNull
  public final LinearLayout searchAndSort;

  @NonNull
  public final EditText searchPlayer;

  @NonNull
  public final LinearLayout sortView;

  /**
   * Nested binding for the sponsor cell placed directly in the root layout, not inside a wrapper
   * field.
   */
  @NonNull
  public final CellSponsorBinding sponsorView;

  /**
   * The subclass passes views by position from its mapped array, so this parameter order must stay
   * in step with its casts.
   */
  protected FragmentPlayersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout childFragmentContainer, ImageView countrySortImage,
      ShrinkToFitTextView countrySortText, LinearLayout countrySortView,
      RelativeLayout emptyContainer, CellSponsorBinding emptySponsorLayout, ToggleButton femaleButton,
      LinearLayout lowerSponsorLayout, CellSponsorBinding lowerSponsorView, ToggleButton maleButton,
      LinearLayout mostFollowedPlayers, RecyclerView mostFollowedPlayersRecyclerView,
      TextView mostFollowedPlayersTitle, ImageView nameSortImage, ShrinkToFitTextView nameSortText,
      LinearLayout nameSortView, RecyclerView playersRecyclerView, RadioGroup radioGroup,
      ImageView rankSortImage, ShrinkToFitTextView rankSortText, LinearLayout rankSortView,
      LinearLayout searchAndSort, EditText searchPlayer, LinearLayout sortView,
      CellSponsorBinding sponsorView) {
    // _localFieldCount reserves one observed slot per nested binding; the concrete class passes 3.
    super(_bindingComponent, _root, _localFieldCount);
    this.childFragmentContainer = childFragmentContainer;
    this.countrySortImage = countrySortImage;
    this.countrySortText = countrySortText;
    this.countrySortView = countrySortView;
    this.emptyContainer = emptyContainer;
    this.emptySponsorLayout = emptySponsorLayout;
    // Each nested binding is linked right after its field is set, so rebind requests from that
    // cell go through this binding.
    setContainedBinding(this.emptySponsorLayout);
    this.femaleButton = femaleButton;
    this.lowerSponsorLayout = lowerSponsorLayout;
    this.lowerSponsorView = lowerSponsorView;
    setContainedBinding(this.lowerSponsorView);
    this.maleButton = maleButton;
    this.mostFollowedPlayers = mostFollowedPlayers;
    this.mostFollowedPlayersRecyclerView = mostFollowedPlayersRecyclerView;
    this.mostFollowedPlayersTitle = mostFollowedPlayersTitle;
    this.nameSortImage = nameSortImage;
    this.nameSortText = nameSortText;
    this.nameSortView = nameSortView;
    this.playersRecyclerView = playersRecyclerView;
    this.radioGroup = radioGroup;
    this.rankSortImage = rankSortImage;
    this.rankSortText = rankSortText;
    this.rankSortView = rankSortView;
    this.searchAndSort = searchAndSort;
    this.searchPlayer = searchPlayer;
    this.sortView = sortView;
    this.sponsorView = sponsorView;
    setContainedBinding(this.sponsorView);
  }

  @NonNull
  public static FragmentPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null, and delegates to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters; when attachToRoot is true the inflated hierarchy is also
    // added to root.
    return ViewDataBinding.<FragmentPlayersBinding>inflateInternal(inflater, R.layout.fragment_players, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the top view gets no parent-derived layout parameters until it
    // is attached.
    return ViewDataBinding.<FragmentPlayersBinding>inflateInternal(inflater, R.layout.fragment_players, null, false, component);
  }

  @NonNull
  public static FragmentPlayersBinding bind(@NonNull View view) {
    // Wraps an already inflated view with the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view coming from fragment_players, the layout id passed to the base
    // bind.
    return (FragmentPlayersBinding)bind(component, view, R.layout.fragment_players);
  }
}
