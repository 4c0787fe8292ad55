/*
 * Wraps the views of the fragment_draws_legend_dialog layout in one object, so the dialog code can
 * reach each view through a typed field instead of looking it up by id. Callers get an instance
 * from one of the inflate overloads, which build a new view tree, or from bind, which wraps a view
 * that has already been inflated. Each overload without a component argument forwards to its
 * deprecated twin, passing DataBindingUtil.getDefaultComponent(). Every field is final and set
 * once in the constructor, so it keeps pointing at the same view for the life of the binding.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.tennis_app.R;

/**
 * Abstract base; the instances that inflate and bind return come from a subclass, which pulls each
 * view out of the mapped tree and passes it to the protected constructor.
 */
public abstract class FragmentDrawsLegendDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout drawsComplete;

  @NonNull
  public final TextView drawsCompleteText;

  @NonNull
  public final RelativeLayout drawsFollowing;

  @NonNull
  public final TextView drawsFollowingText;

  @NonNull
  public final TextView drawsLegendTitle;

  @NonNull
  public final TextView drawsLive;

  @NonNull
  public final TextView drawsPinch;

  @NonNull
  public final TextView drawsTap;

  @NonNull
  public final TextView drawsToday;

  @NonNull
  public final ImageView following;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View titleLine;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Callers must pass the views in exactly this parameter order, because the assignments below
   * copy them one by one. Swapping two arguments of the same type, such as two TextViews, compiles
   * but points the fields at the wrong views.
   */
  protected FragmentDrawsLegendDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView check, ImageView closeButton, RelativeLayout drawsComplete,
      TextView drawsCompleteText, RelativeLayout drawsFollowing, TextView drawsFollowingText,
      TextView drawsLegendTitle, TextView drawsLive, TextView drawsPinch, TextView drawsTap,
      TextView drawsToday, ImageView following, View titleLine, RelativeLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
    this.closeButton = closeButton;
    this.drawsComplete = drawsComplete;
    this.drawsCompleteText = drawsCompleteText;
    this.drawsFollowing = drawsFollowing;
    this.drawsFollowingText = drawsFollowingText;
    this.drawsLegendTitle = drawsLegendTitle;
    this.drawsLive = drawsLive;
    this.drawsPinch = drawsPinch;
    this.drawsTap = drawsTap;
    this.drawsToday = drawsToday;
    this.following = following;
    this.titleLine = titleLine;
    this.topLayout = topLayout;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters for the new tree and the tree
   * is not added to it.
   */
  @NonNull
  public static FragmentDrawsLegendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawsLegendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDrawsLegendDialogBinding>inflateInternal(inflater, R.layout.fragment_draws_legend_dialog, root, attachToRoot, component);
  }

  /**
   * Passes a null parent with no attaching, so the caller must add the returned root view to a
   * container itself.
   */
  @NonNull
  public static FragmentDrawsLegendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawsLegendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDrawsLegendDialogBinding>inflateInternal(inflater, R.layout.fragment_draws_legend_dialog, null, false, component);
  }

  /**
   * Wraps a view tree that was inflated from fragment_draws_legend_dialog elsewhere, rather than
   * creating new views.
   */
  public static FragmentDrawsLegendDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id so the lookup is tied to fragment_draws_legend_dialog, and casts the
   * result to this class.
   */
  @Deprecated
  public static FragmentDrawsLegendDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDrawsLegendDialogBinding)bind(component, view, R.layout.fragment_draws_legend_dialog);
  }
}
