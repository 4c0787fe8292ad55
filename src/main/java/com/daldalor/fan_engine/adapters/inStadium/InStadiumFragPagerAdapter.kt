/*
 * Maps an array of stadium tabs to pager pages, building a new fragment for each requested
 * position. The tab array can be replaced later through setTabs, and getTabPosition looks a tab up
 * in whichever array is current.
 */
package com.daldalor.fan_engine.adapters.inStadium

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import daldalor.core.org.apache.commons.ArrayUtils

import com.daldalor.fan_engine.adapters.BasePagerAdapter
import com.daldalor.fan_engine.api.models.instadium.StadiumTabEnum
import com.daldalor.fan_engine.fragments.SpoilerFragment
import com.daldalor.fan_engine.fragments.in_stadium.ChallengesFragment
import com.daldalor.fan_engine.fragments.in_stadium.FanStreamFragment
import com.daldalor.fan_engine.fragments.in_stadium.PopularPostsFragment
import com.daldalor.fan_engine.fragments.in_stadium.RankingFragment
import com.daldalor.fan_engine.fragments.in_stadium.TriviaFragment
import com.daldalor.fan_engine.managers.EventManager

class InStadiumFragPagerAdapter(
  private var tabs: Array<StadiumTabEnum>,
  private val fragmentManager: FragmentManager,
  private val args: Bundle?
) : BasePagerAdapter(fragmentManager) {

  /**
   * The when is an exhaustive expression over the enum, so adding a new tab value will not compile
   * until it gets a branch here.
   */
  override fun getItem(position: Int): Fragment =
    when (tabs[position]) {
      // The fan stream tab shows popular posts while EventManager reports no current event, and
      // the live stream fragment once an event exists.
      StadiumTabEnum.FAN_STREAM -> if (EventManager.getInstance().currentEvent == null) PopularPostsFragment() else FanStreamFragment()
      StadiumTabEnum.CHALLENGES -> ChallengesFragment()
      StadiumTabEnum.TRIVIA -> TriviaFragment()
      StadiumTabEnum.RANKINGS -> RankingFragment()
      // Passes match_code from the constructor Bundle when it is present; a null Bundle or a
      // missing key falls back to the no-argument fragment.
      StadiumTabEnum.THE_SPOILER -> args?.getString("match_code")?.let { SpoilerFragment.newInstance(it) } ?: SpoilerFragment()
    }

  override fun getPageTitle(position: Int): CharSequence = tabs[position].titleId

  override fun getCount(): Int = tabs.size

  /**
   * Replaces the tab order and notifies the pager so that counts and titles are read again from
   * the new array.
   */
  fun setTabs(tabs: Array<StadiumTabEnum>) {
    this.tabs = tabs
    notifyDataSetChanged()
  }

  fun getTabPosition(tab: StadiumTabEnum): Int {
    return ArrayUtils.indexOf(tabs, tab)
  }
}
