/*
 * Exposes typed references to the views of the layout_card_streak_player_2 layout: a container for
 * the second player, its name and rank text, and an embedded profile layout. New trees come from
 * an inflate overload, and existing ones are wrapped by bind. The data binding library then
 * constructs the concrete subclass, whose constructor call stores each view in a final field.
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

public abstract class LayoutCardStreakPlayer2Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout player2;

  /**
   * Holds the included profile's binding rather than a view, and gives access to the profile's own
   * views.
   */
  @NonNull
  public final IncludeTennisPlayerProfileBinding playerLayout2;

  @NonNull
  public final TextView playerName2;

  @NonNull
  public final TextView playerRank2;

  protected LayoutCardStreakPlayer2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout player2, IncludeTennisPlayerProfileBinding playerLayout2,
      TextView playerName2, TextView playerRank2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.player2 = player2;
    this.playerLayout2 = playerLayout2;
    // Makes this binding the container of the profile binding, so rebinding of the profile is
    // driven from this one.
    setContainedBinding(this.playerLayout2);
    this.playerName2 = playerName2;
    this.playerRank2 = playerRank2;
  }

  @NonNull
  public static LayoutCardStreakPlayer2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component when none is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCardStreakPlayer2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses whether the new root is added to the parent or the parent only supplies
    // layout parameters.
    return ViewDataBinding.<LayoutCardStreakPlayer2Binding>inflateInternal(inflater, R.layout.layout_card_streak_player_2, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCardStreakPlayer2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCardStreakPlayer2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the caller to add the returned root view.
    return ViewDataBinding.<LayoutCardStreakPlayer2Binding>inflateInternal(inflater, R.layout.layout_card_streak_player_2, null, false, component);
  }

  public static LayoutCardStreakPlayer2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCardStreakPlayer2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The library builds the binding matching this layout id, and the result is cast here.
    return (LayoutCardStreakPlayer2Binding)bind(component, view, R.layout.layout_card_streak_player_2);
  }
}
