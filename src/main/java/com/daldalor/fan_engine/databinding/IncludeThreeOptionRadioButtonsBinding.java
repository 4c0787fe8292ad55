/*
 * Holds typed references to a radio group and three toggle buttons from the
 * include_three_option_radio_buttons layout. It also provides static factories to inflate that
 * layout or bind an existing view. All factories end in ViewDataBinding helpers that look up the
 * concrete subclass by layout id, which maps the views and passes them to the protected
 * constructor. The overloads without a component argument use DataBindingUtil's default component.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public abstract class IncludeThreeOptionRadioButtonsBinding extends ViewDataBinding {
  @NonNull
  public final ToggleButton allToggleButton;

  @NonNull
  public final ToggleButton optionOneToggleButton;

  @NonNull
  public final ToggleButton optionTwoToggleButton;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Receives the mapped views from the subclass and keeps them in final fields.
   */
  protected IncludeThreeOptionRadioButtonsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToggleButton allToggleButton, ToggleButton optionOneToggleButton,
      ToggleButton optionTwoToggleButton, RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allToggleButton = allToggleButton;
    this.optionOneToggleButton = optionOneToggleButton;
    this.optionTwoToggleButton = optionTwoToggleButton;
    this.radioGroup = radioGroup;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * root view to a parent itself.
   */
  @NonNull
  public static IncludeThreeOptionRadioButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeThreeOptionRadioButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating by layout id yields the concrete subclass registered for that id.
    return ViewDataBinding.<IncludeThreeOptionRadioButtonsBinding>inflateInternal(inflater, R.layout.include_three_option_radio_buttons, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters come from whichever parent the root view is
   * later added to.
   */
  @NonNull
  public static IncludeThreeOptionRadioButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeThreeOptionRadioButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeThreeOptionRadioButtonsBinding>inflateInternal(inflater, R.layout.include_three_option_radio_buttons, null, false, component);
  }

  /**
   * Wraps an existing root view of this layout using the default component; the binding class is
   * chosen by the layout id.
   */
  public static IncludeThreeOptionRadioButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeThreeOptionRadioButtonsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the helper's general result to this type.
    return (IncludeThreeOptionRadioButtonsBinding)bind(component, view, R.layout.include_three_option_radio_buttons);
  }
}
