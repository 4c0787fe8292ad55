/*
 * Declares typed references to the content image, the video view and the isVideo image of
 * layout_challenge_entry_post, plus static factories for a concrete binding. The inflate overloads
 * end in ViewDataBinding.inflateInternal with R.layout.layout_challenge_entry_post. The bind
 * overloads end in ViewDataBinding.bind with the same ID. DataBindingUtil.getDefaultComponent() is
 * filled in when no component is given.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.R;

public abstract class LayoutChallengeEntryPostBinding extends ViewDataBinding {
    @NonNull
    public final ImageView contentImageView;
    @NonNull
    public final ImageView isVideo;
    @NonNull
    public final VideoView videoView;
    /**
     * The two ImageView parameters come first and share a type, so passing them in swapped order
     * would compile yet bind contentImageView and isVideo to each other's views.
     */
    protected LayoutChallengeEntryPostBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView contentImageView
        , ImageView isVideo
        , VideoView videoView
    ) {
        // The subclass passes 0 here, so no observed fields are tracked for this layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentImageView = contentImageView;
        this.isVideo = isVideo;
        this.videoView = videoView;
    }

    @NonNull
    public static LayoutChallengeEntryPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and delegates to the overload that carries the layout ID.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutChallengeEntryPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutChallengeEntryPostBinding>inflateInternal(inflater, R.layout.layout_challenge_entry_post, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutChallengeEntryPostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutChallengeEntryPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent and attachToRoot false.
        return ViewDataBinding.<LayoutChallengeEntryPostBinding>inflateInternal(inflater, R.layout.layout_challenge_entry_post, null, false, component);
    }
    public static LayoutChallengeEntryPostBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutChallengeEntryPostBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid only when view is the root of a layout_challenge_entry_post tree.
        return (LayoutChallengeEntryPostBinding)bind(component, view, R.layout.layout_challenge_entry_post);
    }
}
