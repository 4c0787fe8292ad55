/*
 * Declares the streak screen's binding, which holds public handles to its toolbar, match card and
 * cell, progress views and two included card bindings, with static factories for activity_streak.
 * The constructor stores every handle and registers the two includes, streakDetailsLayout and
 * timerProgressLayout, as contained bindings. Inflate and bind overloads without a component
 * forward DataBindingUtil's default component to overloads that pass this layout id to the base
 * class.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.views.MatchCellView;

public abstract class ActivityStreakBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final CardView matchCard;

  /**
   * matchCellView is the app's own MatchCellView type, so this handle gives access to that class's
   * methods, not only to plain View ones.
   */
  @NonNull
  public final MatchCellView matchCellView;

  @NonNull
  public final LinearLayout matchLayout;

  @NonNull
  public final TextView pointInProgress;

  @NonNull
  public final RelativeLayout progress;

  /**
   * Both card layouts are exposed as their own binding types, so callers reach the views inside
   * them through these objects.
   */
  @NonNull
  public final CardStreakPointDetailsBinding streakDetailsLayout;

  @NonNull
  public final CardStreakProgressBarBinding timerProgressLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is passed unchanged to the base class; all other arguments become the public
   * handles.
   */
  protected ActivityStreakBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, FrameLayout container, ConstraintLayout content, CardView matchCard,
      MatchCellView matchCellView, LinearLayout matchLayout, TextView pointInProgress,
      RelativeLayout progress, CardStreakPointDetailsBinding streakDetailsLayout,
      CardStreakProgressBarBinding timerProgressLayout, TextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.container = container;
    this.content = content;
    this.matchCard = matchCard;
    this.matchCellView = matchCellView;
    this.matchLayout = matchLayout;
    this.pointInProgress = pointInProgress;
    this.progress = progress;
    this.streakDetailsLayout = streakDetailsLayout;
    // Registering each include as contained right after assignment ties it to this binding.
    setContainedBinding(this.streakDetailsLayout);
    this.timerProgressLayout = timerProgressLayout;
    setContainedBinding(this.timerProgressLayout);
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * attachToParent only has effect with a non-null parent, which also supplies the root's layout
   * params.
   */
  @NonNull
  public static ActivityStreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityStreakBinding>inflateInternal(inflater, R.layout.activity_streak, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the root comes back detached.
   */
  @NonNull
  public static ActivityStreakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStreakBinding>inflateInternal(inflater, R.layout.activity_streak, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_streak instead of inflating a new one.
   */
  public static ActivityStreakBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStreakBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityStreakBinding)bind(component, view, R.layout.activity_streak);
  }
}
