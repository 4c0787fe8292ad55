/*
 * Exposes typed references to the nine views of layout_certify_age and the static entry points
 * that inflate or bind that layout. Every inflate overload reaches ViewDataBinding.inflateInternal
 * with R.layout.layout_certify_age, and both bind overloads reach ViewDataBinding.bind with the
 * same ID. Overloads lacking a component supply DataBindingUtil.getDefaultComponent(). The
 * subclass fixes the views in the constructor, and they are never reassigned.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public abstract class LayoutCertifyAgeBinding extends ViewDataBinding {
    @NonNull
    public final View bottomGrayLine;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView certifyBodyTextView;
    @NonNull
    public final CheckBox certifyCheckbox;
    @NonNull
    public final RelativeLayout certifyContainer;
    @NonNull
    public final TextView certifyText;
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final TextView titleTextView;
    /**
     * Parameters come in alphabetical field order; callers must pass views in exactly this order,
     * because five of them are TextViews and a swap among those would still compile but attach the
     * wrong view.
     */
    protected LayoutCertifyAgeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View bottomGrayLine
        , LinearLayout bottomLayout
        , TextView cancelButton
        , TextView certifyBodyTextView
        , CheckBox certifyCheckbox
        , RelativeLayout certifyContainer
        , TextView certifyText
        , TextView submitButton
        , TextView titleTextView
    ) {
        // _localFieldCount sizes the base class's table of observed fields; the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomGrayLine = bottomGrayLine;
        this.bottomLayout = bottomLayout;
        this.cancelButton = cancelButton;
        this.certifyBodyTextView = certifyBodyTextView;
        this.certifyCheckbox = certifyCheckbox;
        this.certifyContainer = certifyContainer;
        this.certifyText = certifyText;
        this.submitButton = submitButton;
        this.titleTextView = titleTextView;
    }

    @NonNull
    public static LayoutCertifyAgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and defers to the four-argument overload, which carries
        // the layout ID.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutCertifyAgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutCertifyAgeBinding>inflateInternal(inflater, R.layout.layout_certify_age, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutCertifyAgeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, leaving the caller to attach the
        // returned root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutCertifyAgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutCertifyAgeBinding>inflateInternal(inflater, R.layout.layout_certify_age, null, false, component);
    }
    public static LayoutCertifyAgeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutCertifyAgeBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so view must be the root of a layout_certify_age tree.
        return (LayoutCertifyAgeBinding)bind(component, view, R.layout.layout_certify_age);
    }
}
