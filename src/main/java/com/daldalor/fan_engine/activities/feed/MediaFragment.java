/*
 * Builds the media tab as a pager with one page per feed type: photos first, then videos. Each
 * page also gets a tab. The pager adapter supplies no titles, so after the tabs are tied to the
 * pager, each tab is named from the app strings according to its feed type. The screen title also
 * comes from app strings.
 */
package com.daldalor.fan_engine.activities.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.daldalor.fan_engine.adapters.feed.FeedPageAdapter;
import com.daldalor.fan_engine.api.models.feed.FeedType;
import com.daldalor.fan_engine.fragments.TabViewPagerFragment;
import com.daldalor.fan_engine.managers.AppStringManager;

/**
 * The media tab: the team's photo and video feeds, one tab each.
 */
public class MediaFragment extends TabViewPagerFragment {

    /**
     * The array order sets the page order, with index 0 for photos and 1 for videos. The
     * tab-naming loop reads the same array, so both stay in step.
     */
    private static final FeedType[] FEED_TYPES = {FeedType.PHOTOS, FeedType.VIDEOS};

    private FeedPageAdapter feedPageAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout that getLayout() returns; the pager and tabs used
        // below exist only after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        feedPageAdapter = new FeedPageAdapter(FEED_TYPES, getChildFragmentManager());
        getLayout().tabViewPager.setAdapter(feedPageAdapter);
        TabLayout tabLayout = getLayout().tabLayout.tabLayout;
        // Ties the tabs to the pager, creating one tab per adapter page so that getTabAt(i) below
        // can find them.
        tabLayout.setupWithViewPager(getLayout().tabViewPager);
        feedPageAdapter.setupViewPager(getLayout().tabViewPager);

        // The feed pager has no page titles, so the tabs are named here.
        for (int i = 0; i < FEED_TYPES.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // getTabAt returns null when there are fewer tabs than feed types; such an index is
            // skipped.
            if (tab != null) {
                // Each feed type other than PHOTOS gets the videos title.
                tab.setText(AppStringManager.INSTANCE.getString(FEED_TYPES[i] == FeedType.PHOTOS ? "media.photos.title" : "media.videos.title"));
            }
        }
        return view;
    }

    @Override
    public void handleArguments() {
        // No arguments: the photos tab opens first.
    }

    @Override
    public String getTitleStringId() {
        return AppStringManager.INSTANCE.getString("tabbar.media");
    }

    @Override
    protected String getAnalyticsKey() {
        return "Media Feeds";
    }
}
