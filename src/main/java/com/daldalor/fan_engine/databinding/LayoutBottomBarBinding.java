/*
 * Declares the typed view handles for layout_bottom_bar and the static factories that produce a
 * concrete binding for it. Both inflate paths end in ViewDataBinding.inflateInternal with
 * R.layout.layout_bottom_bar, and bind ends in ViewDataBinding.bind with the same layout ID. The
 * overloads without a component argument fill in DataBindingUtil.getDefaultComponent(). The
 * subclass constructor resolves the six views and passes them in, after which they stay fixed for
 * the life of the binding.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public abstract class LayoutBottomBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView commentButton;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView likeButton;
    @NonNull
    public final TextView nextButton;
    @NonNull
    public final TextView prevButton;
    @NonNull
    public final ImageView shareButton;
    /**
     * Parameters arrive in alphabetical field order, not in the subclass's slot order; the
     * subclass picks the matching array slot for each, and every field is assigned exactly once
     * here.
     */
    protected LayoutBottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView commentButton
        , View divider
        , ImageView likeButton
        , TextView nextButton
        , TextView prevButton
        , ImageView shareButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentButton = commentButton;
        this.divider = divider;
        this.likeButton = likeButton;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.shareButton = shareButton;
    }

    @NonNull
    public static LayoutBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and defers to the four-argument overload, which is the
        // one that names the layout ID.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutBottomBarBinding>inflateInternal(inflater, R.layout.layout_bottom_bar, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same inflation path with no parent and attachToRoot false, so the caller must add the
        // returned binding's root view to a hierarchy itself.
        return ViewDataBinding.<LayoutBottomBarBinding>inflateInternal(inflater, R.layout.layout_bottom_bar, null, false, component);
    }
    public static LayoutBottomBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutBottomBarBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of an inflated layout_bottom_bar, since the
        // lookup is keyed on that layout ID.
        return (LayoutBottomBarBinding)bind(component, view, R.layout.layout_bottom_bar);
    }
}
