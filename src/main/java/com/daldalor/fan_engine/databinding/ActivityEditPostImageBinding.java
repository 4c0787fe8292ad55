/*
 * Gives typed access to the toolbar controls, the editing icons and two included-layout bindings
 * of R.layout.activity_edit_post_image, and offers static inflate and bind entry points. The
 * included bindings, editableContent and stickersLayout, are registered as contained bindings in
 * the constructor, so their rebinds run as part of this binding's. Each factory overload resolves
 * through ViewDataBinding or DataBindingUtil with the same layout id, falling back to the default
 * component.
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

public abstract class ActivityEditPostImageBinding extends ViewDataBinding {

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView done;

    /**
     * Binding of an included layout, not a view; its own views are reached through it.
     */
    @NonNull
    public final ContentEditPostImageBinding editableContent;

    @NonNull
    public final ImageView rotate;

    @NonNull
    public final ImageView stickersBtn;

    /**
     * Second included binding, registered alongside editableContent in the constructor.
     */
    @NonNull
    public final StickersLayoutBinding stickersLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView trash;

    /**
     * The subclass passes 2 for _localFieldCount, one observed field per included binding.
     */
    protected ActivityEditPostImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView cancel, TextView done, ContentEditPostImageBinding editableContent,
        ImageView rotate, ImageView stickersBtn, StickersLayoutBinding stickersLayout,
        TextView title, Toolbar toolbar, ImageView trash) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.done = done;
        this.editableContent = editableContent;
        // Without this link the included content layout would not mark this binding dirty or
        // rebind with it.
        setContainedBinding(this.editableContent);
        this.rotate = rotate;
        this.stickersBtn = stickersBtn;
        this.stickersLayout = stickersLayout;
        setContainedBinding(this.stickersLayout);
        this.title = title;
        this.toolbar = toolbar;
        this.trash = trash;
    }

    @NonNull
    public static ActivityEditPostImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the new tree to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEditPostImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_edit_post_image, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityEditPostImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEditPostImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the root element's layout parameters are not resolved
        // against a container.
        return ViewDataBinding.<ActivityEditPostImageBinding>inflateInternal(inflater, R.layout.activity_edit_post_image, null, false, component);
    }

    public static ActivityEditPostImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEditPostImageBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a tree built from activity_edit_post_image for the cast to
        // hold.
        return (ActivityEditPostImageBinding)bind(component, view, R.layout.activity_edit_post_image);
    }
}
