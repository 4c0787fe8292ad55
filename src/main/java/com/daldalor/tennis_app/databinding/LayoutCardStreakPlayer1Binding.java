/*
 * Exposes typed references to the views of the layout_card_streak_player_1 layout: a container for
 * the first player, that player's name and rank text, and an embedded profile layout. An inflate
 * overload builds a new view tree, and bind wraps one that already exists. In both cases the data
 * binding library constructs the concrete subclass, which passes each view to the constructor to
 * be stored in a final field.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.tennis_app.R;

public abstract class LayoutCardStreakPlayer1Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout player1;

  /**
   * A nested binding for the included profile layout, not a view; the profile's views are reached
   * through its fields.
   */
  @NonNull
  public final IncludeTennisPlayerProfileBinding playerLayout1;

  @NonNull
  public final TextView playerName;

  @NonNull
  public final TextView playerRank;

  protected LayoutCardStreakPlayer1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout player1, IncludeTennisPlayerProfileBinding playerLayout1,
      TextView playerName, TextView playerRank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.player1 = player1;
    this.playerLayout1 = playerLayout1;
    // Registers this binding as the container of the profile binding, so the profile's rebinds are
    // driven from here.
    setContainedBinding(this.playerLayout1);
    this.playerName = playerName;
    this.playerRank = playerRank;
  }

  @NonNull
  public static LayoutCardStreakPlayer1Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Fills in the library's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCardStreakPlayer1Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent supplies layout parameters, and attachToRoot decides whether the new root is
    // added to it.
    return ViewDataBinding.<LayoutCardStreakPlayer1Binding>inflateInternal(inflater, R.layout.layout_card_streak_player_1, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCardStreakPlayer1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCardStreakPlayer1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must place the returned root view.
    return ViewDataBinding.<LayoutCardStreakPlayer1Binding>inflateInternal(inflater, R.layout.layout_card_streak_player_1, null, false, component);
  }

  public static LayoutCardStreakPlayer1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCardStreakPlayer1Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result, which the library builds for the given layout id.
    return (LayoutCardStreakPlayer1Binding)bind(component, view, R.layout.layout_card_streak_player_1);
  }
}
