/*
 * Typed handle for the fragment_practice layout. It holds one final field for each view that has
 * an id, and holds the included sponsor cell as its own nested binding. The static inflate and
 * bind methods call the data binding library, which creates the concrete subclass and passes the
 * views it found into the protected constructor. The overloads without a component argument add
 * the default component and then delegate to the overload that takes one.
 */
package com.daldalor.tennis_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.databinding.CellSponsorBinding;
import com.daldalor.fan_engine.views.EmptyView;
import com.daldalor.tennis_app.R;

public abstract class FragmentPracticeBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ToggleButton montrealButton;

  @NonNull
  public final WebView practiceWebView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final CellSponsorBinding sponsorView;

  @NonNull
  public final ToggleButton torontoButton;

  /**
   * The subclass passes in views it has already resolved from the layout. _localFieldCount tells
   * the base class how many observed fields it must track for change callbacks.
   */
  protected FragmentPracticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyView emptyView, ToggleButton montrealButton, WebView practiceWebView,
      RadioGroup radioGroup, CellSponsorBinding sponsorView, ToggleButton torontoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.montrealButton = montrealButton;
    this.practiceWebView = practiceWebView;
    this.radioGroup = radioGroup;
    this.sponsorView = sponsorView;
    // Registers the included sponsor binding as a child so it takes part in this binding's
    // rebinds. It runs after the assignment because it takes the field itself.
    setContainedBinding(this.sponsorView);
    this.torontoButton = torontoButton;
  }

  @NonNull
  public static FragmentPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root only matters as a parent: with attachToRoot false it supplies layout params, and
    // with true the inflated view is also added to it.
    return ViewDataBinding.<FragmentPracticeBinding>inflateInternal(inflater, R.layout.fragment_practice, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is inflated detached and gets no parent layout
    // params.
    return ViewDataBinding.<FragmentPracticeBinding>inflateInternal(inflater, R.layout.fragment_practice, null, false, component);
  }

  public static FragmentPracticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPracticeBinding bind(@NonNull View view, @Nullable Object component) {
    // Unlike inflate, this wraps a view that already exists. The cast holds only if the view came
    // from fragment_practice.
    return (FragmentPracticeBinding)bind(component, view, R.layout.fragment_practice);
  }
}
