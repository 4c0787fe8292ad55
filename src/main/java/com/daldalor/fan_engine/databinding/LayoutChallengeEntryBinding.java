/*
 * Provides typed handles for the ten views of layout_challenge_entry, among them a ViewPager, a
 * CardView and several LinearLayouts, together with the static factories that create the concrete
 * binding. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.layout_challenge_entry. Each bind overload ends in ViewDataBinding.bind with that ID.
 * Overloads without a component argument insert DataBindingUtil.getDefaultComponent(). The
 * subclass constructor resolves the views and passes them in, and they stay fixed afterwards.
 */
package com.daldalor.fan_engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.daldalor.fan_engine.R;

public abstract class LayoutChallengeEntryBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager challengeEntries;
    @NonNull
    public final LinearLayout challengeHeader;
    @NonNull
    public final TextView challengeName;
    @NonNull
    public final LinearLayout challengeObject;
    /**
     * Unlike the other fields, the subclass fills this from slot 0, which holds the root of the
     * mapped tree, so this reference is the binding's root view.
     */
    @NonNull
    public final CardView challengeObjectCard;
    @NonNull
    public final TextView enterChallengeButton;
    @NonNull
    public final LinearLayout pagerDotsLayout;
    @NonNull
    public final TextView positionCount;
    @NonNull
    public final ImageView profileImage;
    @NonNull
    public final TextView viewAllButton;
    /**
     * Ten view parameters in alphabetical field order; four are TextViews and three are
     * LinearLayouts, so a swapped argument would compile and still attach the wrong view.
     */
    protected LayoutChallengeEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager challengeEntries
        , LinearLayout challengeHeader
        , TextView challengeName
        , LinearLayout challengeObject
        , CardView challengeObjectCard
        , TextView enterChallengeButton
        , LinearLayout pagerDotsLayout
        , TextView positionCount
        , ImageView profileImage
        , TextView viewAllButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.challengeEntries = challengeEntries;
        this.challengeHeader = challengeHeader;
        this.challengeName = challengeName;
        this.challengeObject = challengeObject;
        this.challengeObjectCard = challengeObjectCard;
        this.enterChallengeButton = enterChallengeButton;
        this.pagerDotsLayout = pagerDotsLayout;
        this.positionCount = positionCount;
        this.profileImage = profileImage;
        this.viewAllButton = viewAllButton;
    }

    @NonNull
    public static LayoutChallengeEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and passes on to the four-argument overload, which names
        // the layout ID.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutChallengeEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutChallengeEntryBinding>inflateInternal(inflater, R.layout.layout_challenge_entry, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutChallengeEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and attachToRoot false, so the caller adds the root view to a hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutChallengeEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutChallengeEntryBinding>inflateInternal(inflater, R.layout.layout_challenge_entry, null, false, component);
    }
    public static LayoutChallengeEntryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutChallengeEntryBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of a layout_challenge_entry tree, the layout ID
        // given here.
        return (LayoutChallengeEntryBinding)bind(component, view, R.layout.layout_challenge_entry);
    }
}
