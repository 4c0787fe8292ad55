/*
 * Holds typed references to the views of the fragment_live_scores layout, including two included
 * layouts that come back as their own binding objects rather than as plain views. The constructor
 * stores each view and registers both included bindings as children of this one. Instances come
 * from the inflate overloads, which build a new tree, or from bind, which wraps an existing one.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated variants, and those pass R.layout.fragment_live_scores to ViewDataBinding.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.daldalor.fan_engine.databinding.IncludeDropdownOptionsBinding;
import com.daldalor.fan_engine.databinding.IncludeTabLayout2Binding;
import com.daldalor.fan_engine.views.EmptyView;
import com.daldalor.tennis_app.R;

public abstract class FragmentLiveScoresBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView emptyView;

  /**
   * A nested binding for an included layout, not a View; reach its views through its own fields,
   * or its root through getRoot().
   */
  @NonNull
  public final IncludeDropdownOptionsBinding genderDropdownView;

  @NonNull
  public final ToggleButton leftToggleButton;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ToggleButton rightToggleButton;

  /**
   * Also a nested binding, for the included tab layout.
   */
  @NonNull
  public final IncludeTabLayout2Binding tabLayout;

  @NonNull
  public final ViewPager tabPager;

  @NonNull
  public final RelativeLayout tournamentSelection;

  /**
   * The order of the two ToggleButton parameters matters: swapping them still compiles but points
   * leftToggleButton and rightToggleButton at the wrong buttons.
   */
  protected FragmentLiveScoresBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyView emptyView, IncludeDropdownOptionsBinding genderDropdownView,
      ToggleButton leftToggleButton, RadioGroup radioGroup, ToggleButton rightToggleButton,
      IncludeTabLayout2Binding tabLayout, ViewPager tabPager, RelativeLayout tournamentSelection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.genderDropdownView = genderDropdownView;
    // Links the included binding to this one as its container. Pending changes on it are then
    // counted when this binding checks for pending work.
    setContainedBinding(this.genderDropdownView);
    this.leftToggleButton = leftToggleButton;
    this.radioGroup = radioGroup;
    this.rightToggleButton = rightToggleButton;
    this.tabLayout = tabLayout;
    // Registers the tab layout binding as a child in the same way; it must be assigned before this
    // call.
    setContainedBinding(this.tabLayout);
    this.tabPager = tabPager;
    this.tournamentSelection = tournamentSelection;
  }

  @NonNull
  public static FragmentLiveScoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveScoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveScoresBinding>inflateInternal(inflater, R.layout.fragment_live_scores, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller adds the returned root to a container.
   */
  @NonNull
  public static FragmentLiveScoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveScoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveScoresBinding>inflateInternal(inflater, R.layout.fragment_live_scores, null, false, component);
  }

  /**
   * Wraps an existing view tree from fragment_live_scores, including the two included subtrees.
   */
  public static FragmentLiveScoresBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveScoresBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLiveScoresBinding)bind(component, view, R.layout.fragment_live_scores);
  }
}
