/*
 * Holds typed references to the six id views of R.layout.activity_entry_detail: a bottom bar, the
 * comment input row with its text field and post button, an empty-state view and a RecyclerView.
 * Static inflate overloads create the tree and binding together, while bind attaches to a tree
 * that already exists. Each path resolves through ViewDataBinding or DataBindingUtil with that
 * layout id, and the concrete subclass supplies the views to the protected constructor.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.views.BottomBarLayout;
import com.daldalor.fan_engine.views.CustomEditText;
import com.daldalor.fan_engine.views.EmptyView;

public abstract class ActivityEntryDetailBinding extends ViewDataBinding {

    /**
     * Custom view class from the app's views package, held as a plain view.
     */
    @NonNull
    public final BottomBarLayout bottomBarLayout;

    @NonNull
    public final CustomEditText commentEditText;

    /**
     * Container of the comment input row, separate from the text field and button it holds.
     */
    @NonNull
    public final RelativeLayout commentEditlayout;

    @NonNull
    public final Button commentPostButton;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * None of these six references is an included binding, so the constructor registers no
     * contained binding.
     */
    protected ActivityEntryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BottomBarLayout bottomBarLayout, CustomEditText commentEditText,
        RelativeLayout commentEditlayout, Button commentPostButton, EmptyView emptyView,
        RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBarLayout = bottomBarLayout;
        this.commentEditText = commentEditText;
        this.commentEditlayout = commentEditlayout;
        this.commentPostButton = commentPostButton;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityEntryDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; attachToRoot true adds the tree to root, false uses root
        // only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEntryDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_entry_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityEntryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root element's layout parameters are not applied against
        // a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEntryDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityEntryDetailBinding>inflateInternal(inflater, R.layout.activity_entry_detail, null, false, component);
    }

    public static ActivityEntryDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEntryDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a tree built from activity_entry_detail; the cast assumes
        // the returned binding is of this class.
        return (ActivityEntryDetailBinding)bind(component, view, R.layout.activity_entry_detail);
    }
}
