/*
 * Holds typed references to a Toolbar, an image view and a text view from the include_toolbar
 * layout. It also provides static factories to inflate that layout or bind an already inflated
 * view. Every factory calls ViewDataBinding helpers that select the concrete subclass by layout
 * id, and that subclass fills the final fields through the protected constructor. The overloads
 * without a component argument use DataBindingUtil's default component.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public abstract class IncludeToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView homeImageView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTextView;

  /**
   * Stores the mapped views passed in by the subclass; the fields stay fixed afterwards.
   */
  protected IncludeToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView homeImageView, Toolbar toolbar, TextView toolbarTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeImageView = homeImageView;
    this.toolbar = toolbar;
    this.toolbarTextView = toolbarTextView;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * root view itself.
   */
  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id include_toolbar determines which concrete binding is returned.
    return ViewDataBinding.<IncludeToolbarBinding>inflateInternal(inflater, R.layout.include_toolbar, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters come from whichever parent the root view is
   * later added to.
   */
  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeToolbarBinding>inflateInternal(inflater, R.layout.include_toolbar, null, false, component);
  }

  /**
   * Wraps an existing root view of this layout using the default component.
   */
  public static IncludeToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the helper's general result to this type.
    return (IncludeToolbarBinding)bind(component, view, R.layout.include_toolbar);
  }
}
