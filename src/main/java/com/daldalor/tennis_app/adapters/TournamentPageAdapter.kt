/*
 * Turns an ordered array of tournament tabs into pager pages, so a tab's index in that array is
 * also its page position. getItem picks a fragment class from the tab's enum value, and
 * getPageTitle looks up the tab's title through AppStringManager. instantiateItem stores each
 * created BaseFragment in fragmentList by position. It also sets the fragment's selected state
 * from the "EXTRA_TAB" argument.
 */
package com.daldalor.tennis_app.adapters

import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import daldalor.core.org.apache.commons.ArrayUtils

import com.daldalor.fan_engine.adapters.BasePagerAdapter
import com.daldalor.fan_engine.fragments.BaseFragment
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.tennis_app.api.models.TournamentTabEnum
import com.daldalor.tennis_app.fragments.DrawsFragment
import com.daldalor.tennis_app.fragments.MatchesFragment
import com.daldalor.tennis_app.fragments.PracticeFragment
import com.daldalor.tennis_app.fragments.TennisPlayersFragment

class TournamentPageAdapter(
    private var tabs: Array<TournamentTabEnum>,
    private val fragmentManager: FragmentManager,
    private val args: Bundle?
) : BasePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {

        // The when has no else branch, so any new TournamentTabEnum value needs its own branch
        // here.
        return when (tabs[position]) {
            // Only the scores page receives the adapter's Bundle; the other three are built with
            // no arguments.
            TournamentTabEnum.SCORES -> MatchesFragment.newInstance(args)
            TournamentTabEnum.DRAWS -> DrawsFragment()
            TournamentTabEnum.PLAYERS -> TennisPlayersFragment()
            TournamentTabEnum.PRACTICE -> PracticeFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return AppStringManager.getString(tabs[position].titleId)
    }

    override fun getCount(): Int {
        return tabs.size
    }

    fun getTabPosition(tab: TournamentTabEnum): Int {
        // Searches the same tabs array that getItem indexes, so the result lines up with pager
        // positions.
        return ArrayUtils.indexOf(tabs,tab)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val baseFragment = super.instantiateFromBaseFragment(container, position) as BaseFragment

        // Putting at an existing position replaces the fragment stored there before.
        fragmentList.put(position, baseFragment)

        // Only the tab requested through the arguments starts out selected
        var selected = false
        if (selectedPage == 0) {
            // args must be non-null whenever selectedPage is 0, because of the !! here. For
            // example, "DRAWS" in EXTRA_TAB selects only the page whose tab name is DRAWS.
            selected = tabs[position].name == args!!["EXTRA_TAB"]
        }

        baseFragment.setSelected(selected)

        return baseFragment
    }
}
