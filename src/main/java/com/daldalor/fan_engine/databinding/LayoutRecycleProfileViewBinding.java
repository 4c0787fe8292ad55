/*
 * Declares the binding for a layout that holds one ProfileView, exposed as a final field, and
 * offers static inflate and bind factories. The non-deprecated overloads fill in the default
 * DataBindingComponent and delegate to the Object-typed overloads, which inflate or bind against
 * layout_recycle_profile_view and let the library build the concrete subclass.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.views.ProfileView;

public abstract class LayoutRecycleProfileViewBinding extends ViewDataBinding {
  @NonNull
  public final ProfileView profileView;

  /**
   * The local field count comes from the subclass, which passes 0 because nothing is observed.
   */
  protected LayoutRecycleProfileViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProfileView profileView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileView = profileView;
  }

  @NonNull
  public static LayoutRecycleProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; either way root, if not null,
    // supplies the layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutRecycleProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutRecycleProfileViewBinding>inflateInternal(inflater, R.layout.layout_recycle_profile_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRecycleProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutRecycleProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the view unattached and without parent layout
    // parameters.
    return ViewDataBinding.<LayoutRecycleProfileViewBinding>inflateInternal(inflater, R.layout.layout_recycle_profile_view, null, false, component);
  }

  public static LayoutRecycleProfileViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static LayoutRecycleProfileViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The library result is cast to this type, so the view must have been inflated from
    // layout_recycle_profile_view.
    return (LayoutRecycleProfileViewBinding)bind(component, view, R.layout.layout_recycle_profile_view);
  }
}
