/*
 * Exposes the check box, tip text view and tip layout of the include_in_seat_tip_option layout as
 * final typed fields. It also offers static factories that either inflate that layout or attach to
 * a view already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or bind
 * with this layout id. The object returned is the concrete subclass, which looks the views up and
 * passes them to the constructor below.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public abstract class IncludeInSeatTipOptionBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final TextView tipTextView;

  /**
   * Each view is assigned exactly once, and the subclass hands them over by position, so the
   * parameter order here must match the order the subclass uses.
   */
  protected IncludeInSeatTipOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, LinearLayout tipLayout, TextView tipTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.tipLayout = tipLayout;
    this.tipTextView = tipTextView;
  }

  @NonNull
  public static IncludeInSeatTipOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeInSeatTipOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeInSeatTipOptionBinding>inflateInternal(inflater, R.layout.include_in_seat_tip_option, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeInSeatTipOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeInSeatTipOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached, and the layout_
    // attributes on its root element are not applied until the caller adds it to a container.
    return ViewDataBinding.<IncludeInSeatTipOptionBinding>inflateInternal(inflater, R.layout.include_in_seat_tip_option, null, false, component);
  }

  public static IncludeInSeatTipOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeInSeatTipOptionBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeInSeatTipOptionBinding)bind(component, view, R.layout.include_in_seat_tip_option);
  }
}
