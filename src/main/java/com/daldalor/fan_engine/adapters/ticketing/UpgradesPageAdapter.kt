/*
 * Backs a two-page ticketing pager for upgrades: a browse list and the user's own upgrades. Page
 * order follows the declaration order of the nested TicketingPage enum. Both the fragment and the
 * title for a position are chosen from that same array, and each fragment is created for the
 * UPGRADE ticket type.
 */
package com.daldalor.fan_engine.adapters.ticketing

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.daldalor.fan_engine.adapters.BasePagerAdapter
import com.daldalor.fan_engine.api.models.ticketing.TicketType
import com.daldalor.fan_engine.fragments.ticketing.TicketingBrowseFragment
import com.daldalor.fan_engine.fragments.ticketing.TicketingMyTicketsFragment
import com.daldalor.fan_engine.managers.AppStringManager

class UpgradesPageAdapter(private val fragmentManager: FragmentManager, val context: Context) : BasePagerAdapter(fragmentManager) {

  val tabs = TicketingPage.values()

  override fun getItem(position: Int): Fragment =
    when (tabs[position]) {
      TicketingPage.BROWSE -> TicketingBrowseFragment.newInstance(TicketType.UPGRADE)
      TicketingPage.MY_UPGRADES -> TicketingMyTicketsFragment.newInstance(TicketType.UPGRADE)
    }

  override fun getCount(): Int = tabs.size

  /**
   * Titles are looked up by key in AppStringManager, not from Android resources.
   */
  override fun getPageTitle(position: Int): CharSequence =
    when (tabs[position]) {
      TicketingPage.BROWSE -> AppStringManager.getString("ticket.list.browse.title")
      TicketingPage.MY_UPGRADES -> AppStringManager.getString("ticket.upgrade.list.myupgrades.title")
    }

  enum class TicketingPage {
    BROWSE,
    MY_UPGRADES
  }
}
