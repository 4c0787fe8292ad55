/*
 * Exposes the one view mainLayout of R.layout.activity_debug_options and supplies the inflate and
 * bind entry points that create or attach the binding. Every overload funnels into
 * ViewDataBinding.inflateInternal or bind with that layout id, using the default component when
 * none is given. The concrete subclass supplies mainLayout through the protected constructor.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public abstract class ActivityDebugOptionsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout mainLayout;

    /**
     * The subclass passes zero for _localFieldCount, since it observes no fields.
     */
    protected ActivityDebugOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout mainLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainLayout = mainLayout;
    }

    @NonNull
    public static ActivityDebugOptionsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new tree is added to root; with false root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDebugOptionsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_debug_options, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDebugOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached from any parent, with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDebugOptionsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityDebugOptionsBinding>inflateInternal(inflater, R.layout.activity_debug_options, null, false, component);
    }

    public static ActivityDebugOptionsBinding bind(@NonNull View view) {
        // Uses the default component; the view must be the root of a tree built from
        // activity_debug_options.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDebugOptionsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDebugOptionsBinding)bind(component, view, R.layout.activity_debug_options);
    }
}
