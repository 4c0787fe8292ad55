/*
 * Gives typed, final access to the views of R.layout.activity_create_post and to the bindings of
 * the two layouts it includes, so callers never look views up by id. The static inflate overloads
 * create the view tree and its binding together, while bind wraps a tree that already exists.
 * Every overload ends in ViewDataBinding.inflateInternal or bind with that layout id. That call
 * builds the concrete subclass, which passes the resolved views into the protected constructor,
 * and the subclass decides which array slot feeds each field.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.views.CustomEditText;
import com.daldalor.fan_engine.views.CustomImageButton;

public abstract class ActivityCreatePostBinding extends ViewDataBinding {

    @NonNull
    public final TextView add;

    /**
     * Binding of an included layout rather than a plain view; its own views are reached through
     * it, and the constructor registers it as a contained binding.
     */
    @NonNull
    public final IncludeActionBarBinding bottomActionBar;

    @NonNull
    public final ImageView brush;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final ImageView contentImageView;

    @NonNull
    public final LinearLayout inputLayout;

    @NonNull
    public final RelativeLayout photoRelativeLayout;

    @NonNull
    public final CustomImageButton removePhotoImageButton;

    /**
     * Second included-layout binding, registered the same way as bottomActionBar.
     */
    @NonNull
    public final IncludeSocialShareBinding socialShareButtons;

    @NonNull
    public final CustomEditText textEntry;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RelativeLayout whiteRelativeLayout;

    /**
     * Receives every view already resolved by the subclass; _localFieldCount is the number of
     * observable fields the subclass tracks, two here, one per included binding.
     */
    protected ActivityCreatePostBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView add, IncludeActionBarBinding bottomActionBar, ImageView brush, TextView cancel,
        ImageView contentImageView, LinearLayout inputLayout, RelativeLayout photoRelativeLayout,
        CustomImageButton removePhotoImageButton, IncludeSocialShareBinding socialShareButtons,
        CustomEditText textEntry, TextView title, Toolbar toolbar, RelativeLayout whiteRelativeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.add = add;
        this.bottomActionBar = bottomActionBar;
        // Links the child to this binding so a change inside the included layout marks this one
        // dirty and its rebind runs as part of this binding's rebind.
        setContainedBinding(this.bottomActionBar);
        this.brush = brush;
        this.cancel = cancel;
        this.contentImageView = contentImageView;
        this.inputLayout = inputLayout;
        this.photoRelativeLayout = photoRelativeLayout;
        this.removePhotoImageButton = removePhotoImageButton;
        this.socialShareButtons = socialShareButtons;
        setContainedBinding(this.socialShareButtons);
        this.textEntry = textEntry;
        this.title = title;
        this.toolbar = toolbar;
        this.whiteRelativeLayout = whiteRelativeLayout;
    }

    @NonNull
    public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component; with attachToRoot true the inflated tree is added
        // to root at once, with false root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_create_post, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root element's layout parameters are not resolved
        // against any container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityCreatePostBinding>inflateInternal(inflater, R.layout.activity_create_post, null, false, component);
    }

    public static ActivityCreatePostBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCreatePostBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a tree inflated from activity_create_post; the cast assumes
        // the returned binding is of this class.
        return (ActivityCreatePostBinding)bind(component, view, R.layout.activity_create_post);
    }
}
