/*
 * Backs a fragment pager with two ticketing pages, My Tickets first and Browse second, in the
 * order set by the tabs list built in the constructor. getItem, getPageTitle and getPageForTab all
 * map between a position and a TicketPageEnum through that same list, so reordering the list moves
 * a page, its title and its index together.
 */
package com.daldalor.tennis_app.adapters;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daldalor.fan_engine.adapters.BasePagerAdapter;
import com.daldalor.fan_engine.fragments.BaseFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.tennis_app.fragments.ticketing.TicketmasterBrowseFragment;
import com.daldalor.tennis_app.fragments.ticketing.TicketmasterMyTicketsFragment;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TicketmasterPageAdapter extends BasePagerAdapter {

    @SuppressWarnings("unused")
    private static final Logger log = LoggerFactory.getLogger(TicketmasterPageAdapter.class);

    /**
     * titleId is a string key looked up through AppStringManager when the title is shown, not an
     * Android resource id.
     */
    public enum TicketPageEnum {
        PAGE_BROWSE("ticketmaster.browse.title"),
        PAGE_MY_TICKETS("ticketmaster.mytickets.title");

        public String titleId;

        TicketPageEnum(String titleId) {
            this.titleId = titleId;
        }
    }

    private ArrayList<TicketPageEnum> tabs;

    private Context context;

    public TicketmasterPageAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.tabs = new ArrayList<>();

        this.context = context;

        tabs.add(TicketPageEnum.PAGE_MY_TICKETS);
        tabs.add(TicketPageEnum.PAGE_BROWSE);

    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on each call: position 0 gives TicketmasterMyTicketsFragment and
        // position 1 gives TicketmasterBrowseFragment.
        TicketPageEnum tab = tabs.get(position);
        BaseFragment fragment = null;
        switch (tab) {
            case PAGE_BROWSE:
                fragment = new TicketmasterBrowseFragment();
                break;
            case PAGE_MY_TICKETS:
                fragment = new TicketmasterMyTicketsFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        TicketPageEnum tab = tabs.get(position);
        return AppStringManager.INSTANCE.getString(tab.titleId);
    }

    public int getPageForTab(TicketPageEnum tab) {
        // Returns 0 for PAGE_MY_TICKETS and 1 for PAGE_BROWSE; a tab not in the list gives -1.
        return tabs.indexOf(tab);
    }
}
