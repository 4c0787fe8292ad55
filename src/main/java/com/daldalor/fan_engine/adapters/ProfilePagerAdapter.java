/*
 * Fixes the list of PointsTypeEnum pages in the constructor and makes each page a
 * ProfilePointsFragment for that type and fan. The page count and the titles both come from the
 * same array. With the season tab off, there is only the GAME page.
 */
package com.daldalor.fan_engine.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daldalor.fan_engine.fragments.ProfilePointsFragment;
import com.daldalor.fan_engine.managers.AppStringManager;

/**
 * Pages of a fan's points in the profile dialog: this event's points, then the season's points
 * when the season tab is shown.
 */
public class ProfilePagerAdapter extends BasePagerAdapter {

    private Context context;
    private String fanId;
    private ProfilePointsFragment.PointsTypeEnum[] pages;

    /**
     * A null fanId shows the signed-in fan's points.
     */
    public ProfilePagerAdapter(FragmentManager fragmentManager, Context context, String fanId, boolean showSeasonPtsTab) {
        super(fragmentManager);
        this.context = context;
        this.fanId = fanId;

        if (showSeasonPtsTab) {
            pages = new ProfilePointsFragment.PointsTypeEnum[]{ProfilePointsFragment.PointsTypeEnum.GAME, ProfilePointsFragment.PointsTypeEnum.SEASON};
        } else {
            pages = new ProfilePointsFragment.PointsTypeEnum[]{ProfilePointsFragment.PointsTypeEnum.GAME};
        }
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created on each call, and the position must be below getCount.
        return ProfilePointsFragment.newInstance(pages[position], fanId);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any type other than SEASON gets the game title.
        return pages[position] == ProfilePointsFragment.PointsTypeEnum.SEASON
                ? AppStringManager.INSTANCE.getString("profile.points.season.title")
                : AppStringManager.INSTANCE.getString("profile.points.game.title");
    }
}
