/*
 * Builds the in-stadium tab pager: the tab list is fixed at construction, with a trivia tab only
 * when FacebookHelper reports it is initialized, and each position maps to a newly created
 * fragment for that tab. Titles come from the StadiumTab values, and getTabPosition tells callers
 * where a tab landed in the current order.
 */
package com.daldalor.fan_engine.adapters.inStadium;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import daldalor.core.org.apache.commons.ArrayUtils;

import com.daldalor.fan_engine.adapters.BasePagerAdapter;
import com.daldalor.fan_engine.fragments.BaseFragment;
import com.daldalor.fan_engine.fragments.in_stadium.ChallengesFragment;
import com.daldalor.fan_engine.fragments.in_stadium.FanStreamFragment;
import com.daldalor.fan_engine.fragments.in_stadium.PopularPostsFragment;
import com.daldalor.fan_engine.fragments.in_stadium.RankingFragment;
import com.daldalor.fan_engine.fragments.in_stadium.TriviaFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.utilities.FacebookHelper;

public class InStadiumPagerAdapter extends BasePagerAdapter {

    private Context context;
    private StadiumTab[] tabs;

    public InStadiumPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;

        if (FacebookHelper.isInitialized()) {
            // Four tabs with trivia, otherwise three; without Facebook, RANKINGS sits at index 2
            // instead of 3.
            tabs = new StadiumTab[]{StadiumTab.FAN_STREAM, StadiumTab.CHALLENGES, StadiumTab.TRIVIA, StadiumTab.RANKINGS};
        } else {
            tabs = new StadiumTab[]{StadiumTab.FAN_STREAM, StadiumTab.CHALLENGES, StadiumTab.RANKINGS};
        }
    }

    @Override
    public Fragment getItem(int i) {
        StadiumTab tab = tabs[i];
        BaseFragment fragment = null;

        switch (tab) {
            case FAN_STREAM:
                // With no current event the fan stream tab shows popular posts instead.
                fragment = EventManager.getInstance().getCurrentEvent() == null ?  new PopularPostsFragment() :  new FanStreamFragment();
                break;

            case CHALLENGES:
                fragment = new ChallengesFragment();
                break;

            case TRIVIA:
                fragment = new TriviaFragment();
                break;

            case RANKINGS:
                fragment = new RankingFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    public CharSequence getPageTitle(int position) {
        return tabs[position].titleId;
    }

    /**
     * Returns -1 for a tab this instance lacks, e.g. TRIVIA when Facebook is not initialized.
     */
    public int getTabPosition(StadiumTab tab){
        return ArrayUtils.indexOf(tabs, tab);
    }

    public enum StadiumTab {
        /**
         * Each title is fetched from AppStringManager once, when the enum is first initialized,
         * and then stored, so later string changes are not picked up.
         */
        FAN_STREAM(AppStringManager.INSTANCE.getString("fanstream.title")),
        CHALLENGES(AppStringManager.INSTANCE.getString("challenges.title")),
        TRIVIA(AppStringManager.INSTANCE.getString("trivia.title")),
        RANKINGS(AppStringManager.INSTANCE.getString("superfans.title"));

        public String titleId;
        StadiumTab(String title) {
            this.titleId = title;
        }
    }
}
