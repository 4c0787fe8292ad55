/*
 * Holds typed references to the views of the store closed layout: a root coordinator, header and
 * description labels, an image and a nested white-toolbar include binding. A concrete subclass
 * sets these once through the protected constructor, which registers the toolbar include as a
 * contained binding. The static inflate and bind overloads create or wrap the layout, and those
 * without a component argument use the library's default component.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public abstract class ActivityStoreClosedBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final IncludeToolbarWhiteBinding toolbar;

  /**
   * The subclass passes 1 as _localFieldCount, matching the single include registered as contained
   * here.
   */
  protected ActivityStoreClosedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayout, TextView descriptionLabel, TextView headerLabel,
      ImageView imageView, IncludeToolbarWhiteBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.descriptionLabel = descriptionLabel;
    this.headerLabel = headerLabel;
    this.imageView = imageView;
    this.toolbar = toolbar;
    // Registering the toolbar as contained forwards its rebind requests to this binding.
    setContainedBinding(this.toolbar);
  }

  @NonNull
  public static ActivityStoreClosedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStoreClosedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStoreClosedBinding>inflateInternal(inflater, R.layout.activity_store_closed, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment by way of the two-argument overload.
   */
  @NonNull
  public static ActivityStoreClosedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStoreClosedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStoreClosedBinding>inflateInternal(inflater, R.layout.activity_store_closed, null, false, component);
  }

  public static ActivityStoreClosedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStoreClosedBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding returned by the base bind to this type.
    return (ActivityStoreClosedBinding)bind(component, view, R.layout.activity_store_closed);
  }
}
