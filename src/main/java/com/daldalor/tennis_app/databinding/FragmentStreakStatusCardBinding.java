/*
 * Typed handle for the fragment_streak_status_card layout. It exposes its three text views and its
 * ball image as final fields, and it has no nested bindings. The static inflate and bind methods
 * call the data binding library, which creates the concrete subclass and passes the views it found
 * into the protected constructor. The overloads without a component argument add the default
 * component and then forward to the overload that takes one.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.tennis_app.R;

public abstract class FragmentStreakStatusCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView matchStatusText;

  @NonNull
  public final TextView pickedPlayerName;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView tennisBall;

  /**
   * The subclass passes the views in after resolving them by id. _localFieldCount is how many
   * observed fields the base class tracks for this layout.
   */
  protected FragmentStreakStatusCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView matchStatusText, TextView pickedPlayerName, TextView statusText,
      ImageView tennisBall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.matchStatusText = matchStatusText;
    this.pickedPlayerName = pickedPlayerName;
    this.statusText = statusText;
    this.tennisBall = tennisBall;
  }

  @NonNull
  public static FragmentStreakStatusCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStreakStatusCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params. When it is true, the inflated
    // card is also added to root.
    return ViewDataBinding.<FragmentStreakStatusCardBinding>inflateInternal(inflater, R.layout.fragment_streak_status_card, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStreakStatusCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStreakStatusCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false inflate the card detached and without parent layout params.
    return ViewDataBinding.<FragmentStreakStatusCardBinding>inflateInternal(inflater, R.layout.fragment_streak_status_card, null, false, component);
  }

  public static FragmentStreakStatusCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStreakStatusCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that already exists instead of inflating a new one. The cast holds only if that
    // view was built from fragment_streak_status_card.
    return (FragmentStreakStatusCardBinding)bind(component, view, R.layout.fragment_streak_status_card);
  }
}
