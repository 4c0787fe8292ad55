package com.daldalor.fan_engine.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import daldalor.core.org.apache.commons.ArrayUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.fragments.BaseFragment;
import com.daldalor.fan_engine.fragments.account.BalanceFragment;
import com.daldalor.fan_engine.fragments.account.RewardsDetailsFragment;
import com.daldalor.fan_engine.managers.AppStringManager;

/**
 * Pages of the rewards hub (my account). The tabs and their order come from the account's
 * "my_account_tabs" resource (FanEngine.getMyAccountTabsForAccount).
 */
public class RewardsPagerAdapter extends BasePagerAdapter {

    private Context context;
    private MyAccountTab[] tabs;

    public RewardsPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
        tabs = FanEngine.getMyAccountTabsForAccount();
    }

    @Override
    public Fragment getItem(int i) {
        BaseFragment fragment = null;

        switch (tabs[i]) {
            case REWARDS:
                fragment = new RewardsDetailsFragment();
                break;

            case BALANCE:
                fragment = new BalanceFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AppStringManager.INSTANCE.getString(tabs[position].titleKey);
    }

    /**
     * -1 when the account has no such tab.
     */
    public int getTabPosition(MyAccountTab tab) {
        return ArrayUtils.indexOf(tabs, tab);
    }

    /**
     * The names are the entries of "my_account_tabs".
     */
    public enum MyAccountTab {
        REWARDS("rewards.title"),
        BALANCE("rewards.balance.label");

        /**
         * App-string key of the tab title, looked up when the title is shown.
         */
        public final String titleKey;

        MyAccountTab(String titleKey) {
            this.titleKey = titleKey;
        }
    }
}
