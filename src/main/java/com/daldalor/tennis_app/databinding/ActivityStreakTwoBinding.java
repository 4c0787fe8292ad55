/*
 * Declares the typed view holder for the second streak layout. Public final fields expose the
 * close button, toolbar, title, match card views and the two included card bindings. The static
 * inflate and bind factories create an instance for that layout or attach one to an existing view.
 * The factories without a component argument pass the default data binding component to the
 * deprecated overloads, which call inflateInternal or bind with the layout resource.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.views.MatchCellView;

public abstract class ActivityStreakTwoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final CardView matchCard;

  @NonNull
  public final MatchCellView matchCellView;

  @NonNull
  public final LinearLayout matchLayout;

  @NonNull
  public final CardStreakPointDetailsBinding streakDetailsLayout;

  @NonNull
  public final CardStreakProgressBarBinding timerProgressLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the included bindings
   * arrive already created.
   */
  protected ActivityStreakTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, FrameLayout container, RelativeLayout content, CardView matchCard,
      MatchCellView matchCellView, LinearLayout matchLayout,
      CardStreakPointDetailsBinding streakDetailsLayout,
      CardStreakProgressBarBinding timerProgressLayout, TextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.container = container;
    this.content = content;
    this.matchCard = matchCard;
    this.matchCellView = matchCellView;
    this.matchLayout = matchLayout;
    this.streakDetailsLayout = streakDetailsLayout;
    // Registers the included binding as a child of this one, so its rebind requests go through
    // this parent binding.
    setContainedBinding(this.streakDetailsLayout);
    this.timerProgressLayout = timerProgressLayout;
    setContainedBinding(this.timerProgressLayout);
    this.title = title;
    this.toolbar = toolbar;
  }

  public static ActivityStreakTwoBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; with attachToRoot true, the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStreakTwoBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityStreakTwoBinding>inflateInternal(inflater, R.layout.activity_streak_two, root, attachToRoot, component);
  }

  public static ActivityStreakTwoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStreakTwoBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and without attaching, so the caller must add the binding's root
    // view to a hierarchy itself.
    return ViewDataBinding.<ActivityStreakTwoBinding>inflateInternal(inflater, R.layout.activity_streak_two, null, false, component);
  }

  public static ActivityStreakTwoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStreakTwoBinding bind(View view, Object component) {
    // The view must be the root of an inflated activity_streak_two layout; the result is cast to
    // this type.
    return (ActivityStreakTwoBinding)bind(component, view, R.layout.activity_streak_two);
  }
}
