/*
 * Holds typed references to the event name, date and location text views and the LinearLayout that
 * roots the include_ticketing_event_details layout. It also provides static factories that inflate
 * the layout or bind an existing view. Each factory routes to ViewDataBinding helpers that pick
 * the concrete subclass by layout id; that subclass maps the views and passes them to the
 * protected constructor. The overloads without a component argument use DataBindingUtil's default
 * component.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public abstract class IncludeTicketingEventDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateTextView;

  /**
   * This is the layout's root view, mapped from slot 0, rather than a separate child.
   */
  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView eventNameTextView;

  @NonNull
  public final TextView locationTextView;

  /**
   * Stores the views that the subclass hands in after mapping; the fields never change afterwards.
   */
  protected IncludeTicketingEventDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dateTextView, LinearLayout detailsLayout,
      TextView eventNameTextView, TextView locationTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateTextView = dateTextView;
    this.detailsLayout = detailsLayout;
    this.eventNameTextView = eventNameTextView;
    this.locationTextView = locationTextView;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * root view itself.
   */
  @NonNull
  public static IncludeTicketingEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeTicketingEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The concrete subclass is chosen from the layout id.
    return ViewDataBinding.<IncludeTicketingEventDetailsBinding>inflateInternal(inflater, R.layout.include_ticketing_event_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters come from whichever parent the root view is
   * later added to.
   */
  @NonNull
  public static IncludeTicketingEventDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeTicketingEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeTicketingEventDetailsBinding>inflateInternal(inflater, R.layout.include_ticketing_event_details, null, false, component);
  }

  /**
   * Binds an existing root view of this layout using the default component.
   */
  public static IncludeTicketingEventDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeTicketingEventDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the helper's general result to this type.
    return (IncludeTicketingEventDetailsBinding)bind(component, view, R.layout.include_ticketing_event_details);
  }
}
