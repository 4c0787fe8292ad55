/*
 * Declares the binding for a layout that includes six overlay frame sub-layouts, exposing each
 * child binding as frame0View to frame5View. The constructor stores each child and at once
 * registers it with setContainedBinding, linking it to this binding as its container. Static
 * inflate and bind factories resolve layout_scrollable_frames, with non-deprecated overloads
 * supplying the default DataBindingComponent and forwarding to the Object-typed ones.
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

public abstract class LayoutScrollableFramesBinding extends ViewDataBinding {
  @NonNull
  public final IncludeOverlayFrameBinding frame0View;

  @NonNull
  public final IncludeOverlayFrameBinding frame1View;

  @NonNull
  public final IncludeOverlayFrameBinding frame2View;

  @NonNull
  public final IncludeOverlayFrameBinding frame3View;

  @NonNull
  public final IncludeOverlayFrameBinding frame4View;

  @NonNull
  public final IncludeOverlayFrameBinding frame5View;

  /**
   * The six children arrive from the concrete subclass in frame order, 0 through 5.
   */
  protected LayoutScrollableFramesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeOverlayFrameBinding frame0View,
      IncludeOverlayFrameBinding frame1View, IncludeOverlayFrameBinding frame2View,
      IncludeOverlayFrameBinding frame3View, IncludeOverlayFrameBinding frame4View,
      IncludeOverlayFrameBinding frame5View) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame0View = frame0View;
    // Each child is linked to this binding as its container straight after being stored, so the
    // link exists for all six before the constructor returns.
    setContainedBinding(this.frame0View);
    this.frame1View = frame1View;
    setContainedBinding(this.frame1View);
    this.frame2View = frame2View;
    setContainedBinding(this.frame2View);
    this.frame3View = frame3View;
    setContainedBinding(this.frame3View);
    this.frame4View = frame4View;
    setContainedBinding(this.frame4View);
    this.frame5View = frame5View;
    setContainedBinding(this.frame5View);
  }

  @NonNull
  public static LayoutScrollableFramesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root, which also supplies layout
    // parameters when not null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutScrollableFramesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutScrollableFramesBinding>inflateInternal(inflater, R.layout.layout_scrollable_frames, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutScrollableFramesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, through the overload that takes only a component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutScrollableFramesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns an unattached view with no parent layout
    // parameters.
    return ViewDataBinding.<LayoutScrollableFramesBinding>inflateInternal(inflater, R.layout.layout_scrollable_frames, null, false, component);
  }

  public static LayoutScrollableFramesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static LayoutScrollableFramesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must come from layout_scrollable_frames.
    return (LayoutScrollableFramesBinding)bind(component, view, R.layout.layout_scrollable_frames);
  }
}
