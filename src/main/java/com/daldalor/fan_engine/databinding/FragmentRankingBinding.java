/*
 * Typed handle for the ranking fragment layout. It holds public final fields for the list, loading
 * indicator, empty view, navigation arrows and the middle name and points texts. It also holds
 * bindings for two included layouts: the sponsor cell and the top-three block. The constructor
 * sets each field once and registers both includes as contained bindings. Static inflate overloads
 * inflate fragment_ranking and bind wraps an existing view; the forms without a component use
 * DataBindingUtil's default.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.views.EmptyView;

/**
 * Abstract: inflate and bind return the concrete subclass built for this layout.
 */
public abstract class FragmentRankingBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView fanNameTextMiddle;

  @NonNull
  public final TextView fanPointsTextMiddle;

  @NonNull
  public final ImageView leftArrowImageView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout middleContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView rightArrowImageView;

  /**
   * Binding of the included sponsor cell layout, not a plain view.
   */
  @NonNull
  public final CellSponsorBinding sponsorView;

  /**
   * Binding of the included top-three layout; its views are reached through it.
   */
  @NonNull
  public final IncludeRankingTop3Binding top3Layout;

  @NonNull
  public final CardView topCardView;

  @NonNull
  public final RelativeLayout topNameLayout;

  /**
   * Views arrive already located by the subclass; _localFieldCount sets how many observed fields
   * the parent tracks.
   */
  protected FragmentRankingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyView emptyView, TextView fanNameTextMiddle, TextView fanPointsTextMiddle,
      ImageView leftArrowImageView, ProgressBar loading, LinearLayout middleContent,
      RecyclerView recyclerView, ImageView rightArrowImageView, CellSponsorBinding sponsorView,
      IncludeRankingTop3Binding top3Layout, CardView topCardView, RelativeLayout topNameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.fanNameTextMiddle = fanNameTextMiddle;
    this.fanPointsTextMiddle = fanPointsTextMiddle;
    this.leftArrowImageView = leftArrowImageView;
    this.loading = loading;
    this.middleContent = middleContent;
    this.recyclerView = recyclerView;
    this.rightArrowImageView = rightArrowImageView;
    this.sponsorView = sponsorView;
    // Links the sponsor include to this binding as its container.
    setContainedBinding(this.sponsorView);
    this.top3Layout = top3Layout;
    // Same link for the top-three include.
    setContainedBinding(this.top3Layout);
    this.topCardView = topCardView;
    this.topNameLayout = topNameLayout;
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent decides whether the new root is added to parent.
    return ViewDataBinding.<FragmentRankingBinding>inflateInternal(inflater, R.layout.fragment_ranking, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the root itself.
    return ViewDataBinding.<FragmentRankingBinding>inflateInternal(inflater, R.layout.fragment_ranking, null, false, component);
  }

  @NonNull
  public static FragmentRankingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRankingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_ranking.
    return (FragmentRankingBinding)bind(component, view, R.layout.fragment_ranking);
  }
}
