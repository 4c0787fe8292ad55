/*
 * Exposes typed references to the views of the layout_card_bracket_pick_player_2 layout. That
 * layout is a player card with separate singles and doubles name areas, rank texts and an embedded
 * player profile. Callers get an instance from an inflate overload, which builds a new view tree,
 * or from bind, which wraps a view tree that already exists. Either way the data binding library
 * constructs the concrete subclass, which finds each view and passes it to the constructor. Every
 * field is final and set once there, so each reference stays valid for the life of the binding.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.tennis_app.R;

public abstract class LayoutCardBracketPickPlayer2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lL2;

  @NonNull
  public final ConstraintLayout nameLayoutDoubles;

  @NonNull
  public final RelativeLayout nameLayoutSingles;

  @NonNull
  public final TextView player1Rank;

  @NonNull
  public final TextView player1Text;

  @NonNull
  public final RelativeLayout player2;

  @NonNull
  public final TextView player2Rank;

  @NonNull
  public final TextView player2Text;

  @NonNull
  public final TextView playerFullName;

  /**
   * Unlike the other fields, this is a nested binding for the included profile layout, not a view.
   * Views inside that include are reached through its own fields.
   */
  @NonNull
  public final IncludeTennisPlayerProfileBinding playerLayout2;

  @NonNull
  public final RelativeLayout playerNameLayout;

  @NonNull
  public final TextView playerRank;

  @NonNull
  public final RelativeLayout playerRankLayout;

  /**
   * Called by the concrete subclass after it has located every view. _localFieldCount tells the
   * base class how many observable local fields it must track.
   */
  protected LayoutCardBracketPickPlayer2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout lL2, ConstraintLayout nameLayoutDoubles,
      RelativeLayout nameLayoutSingles, TextView player1Rank, TextView player1Text,
      RelativeLayout player2, TextView player2Rank, TextView player2Text, TextView playerFullName,
      IncludeTennisPlayerProfileBinding playerLayout2, RelativeLayout playerNameLayout,
      TextView playerRank, RelativeLayout playerRankLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lL2 = lL2;
    this.nameLayoutDoubles = nameLayoutDoubles;
    this.nameLayoutSingles = nameLayoutSingles;
    this.player1Rank = player1Rank;
    this.player1Text = player1Text;
    this.player2 = player2;
    this.player2Rank = player2Rank;
    this.player2Text = player2Text;
    this.playerFullName = playerFullName;
    this.playerLayout2 = playerLayout2;
    // Registers this binding as the container of the profile binding. Rebind requests from the
    // included layout are then driven through this binding rather than scheduled separately.
    setContainedBinding(this.playerLayout2);
    this.playerNameLayout = playerNameLayout;
    this.playerRank = playerRank;
    this.playerRankLayout = playerRankLayout;
  }

  @NonNull
  public static LayoutCardBracketPickPlayer2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Supplies the library's default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCardBracketPickPlayer2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters, and the caller must add
    // the returned root view itself.
    return ViewDataBinding.<LayoutCardBracketPickPlayer2Binding>inflateInternal(inflater, R.layout.layout_card_bracket_pick_player_2, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCardBracketPickPlayer2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCardBracketPickPlayer2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root view gets no layout parameters from a container until the
    // caller adds it somewhere.
    return ViewDataBinding.<LayoutCardBracketPickPlayer2Binding>inflateInternal(inflater, R.layout.layout_card_bracket_pick_player_2, null, false, component);
  }

  public static LayoutCardBracketPickPlayer2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCardBracketPickPlayer2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which concrete binding to construct for this view; the
    // result is cast to this type.
    return (LayoutCardBracketPickPlayer2Binding)bind(component, view, R.layout.layout_card_bracket_pick_player_2);
  }
}
