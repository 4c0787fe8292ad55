/*
 * Shows the rewards tabs as a page inside TabViewPagerFragment instead of a dialog, with the same
 * adapter, tab-position lookup and TabSelected analytics as the dialog version. The base
 * onCreateView is called first, before layout is used. newInstance stores the starting tab's enum
 * name under EXTRA_TAB, and handleArguments turns it back into a pager position. setTab lets other
 * code switch tabs later by selecting through the tab strip.
 */
package com.daldalor.fan_engine.fragments.ordering

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticEventType
import com.daldalor.fan_engine.adapters.RewardsPagerAdapter
import com.daldalor.fan_engine.api.events.ScrollEvents
import com.daldalor.fan_engine.fragments.TabViewPagerFragment
import com.daldalor.fan_engine.managers.AppStringManager
import com.google.android.material.tabs.TabLayout

class RewardsFragment : TabViewPagerFragment() {

    companion object {
        fun newInstance(rewards: RewardsPagerAdapter.MyAccountTab): RewardsFragment {
            return RewardsFragment().apply {
                val bundle = Bundle()
                bundle.putString(EXTRA_TAB, rewards.name)
                arguments = bundle
            }
        }
    }

    /**
     * Built once per fragment instance, on first access. It uses the child fragment manager so the
     * page fragments belong to this fragment, and it reads context at that moment.
     */
    private val rewardsPageAdapter by lazy {
        RewardsPagerAdapter(childFragmentManager, context)
    }

    override fun getTitleStringId(): String {
        return AppStringManager.getString("rewards.title")
    }

    private var selectedTab : RewardsPagerAdapter.MyAccountTab = RewardsPagerAdapter.MyAccountTab.BALANCE

    private lateinit var rewardsFragment : RewardsFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        layout.tabViewPager.offscreenPageLimit = 3
        layout.tabViewPager.adapter =rewardsPageAdapter
        // Keeps a reference to this fragment so the anonymous listener below can pass it as the
        // analytics ref; inside the listener, a bare this would mean the listener itself.
        rewardsFragment = this
        layout.tabLayout.tabLayout.setupWithViewPager(layout.tabViewPager)
        layout.tabLayout.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // A second tap on the current tab is broadcast so the page can react (e.g. scroll to top)
            override fun onTabReselected(tab: TabLayout.Tab) {
                bus.post(ScrollEvents.TabDoubleTapped())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val map = HashMap<String,String>()
                // As in the dialog, the title comes from the strip's selected position rather than
                // from the tab argument.
                val event =  AnalyticEventBuilder(layout.tabLayout.root.context).buildGenericEvent(AnalyticEventType.TabSelected, "${rewardsPageAdapter.getPageTitle(layout.tabLayout.tabLayout.selectedTabPosition)}", getAnalyticsKey(), null, map)
                AnalyticsDataManager.getInstance().addToQueueIfCan(event, ref = rewardsFragment,action = "${rewardsPageAdapter.getPageTitle(layout.tabLayout.tabLayout.selectedTabPosition)}", label = AnalyticEventType.TabSelected.key)
            }
        })
        rewardsPageAdapter.setupViewPager(layout.tabViewPager)
        // A single page needs no tab strip, so it is hidden.
        if(rewardsPageAdapter.count == 1) layout.tabLayout.tabLayout.visibility = View.GONE
        return layout.root
    }

    /**
     * Unknown names make valueOf throw, and the exception is only logged. A negative position from
     * getTabPosition keeps the current page.
     */
    override fun handleArguments() {
        arguments?.let { bundle ->
            bundle.getString(EXTRA_TAB)?.let { tabStr ->
                try {
                    val tab = RewardsPagerAdapter.MyAccountTab.valueOf(tabStr)
                    val pos = rewardsPageAdapter.getTabPosition(tab)
                    if (pos >= 0) {
                        layout.tabViewPager.currentItem = pos
                    }
                } catch (e: Exception) {
                    Log.e("handleArguments: $tabStr", e.toString())
                }
            }
        }
    }

    /**
     * Selecting through the tab strip, rather than setting currentItem, also fires onTabSelected,
     * so the switch is logged. A tab the adapter lacks gives a negative position and nothing
     * changes.
     */
    fun setTab(tab: RewardsPagerAdapter.MyAccountTab) {
        val pos = rewardsPageAdapter.getTabPosition(tab)
        if (pos >= 0) {
            layout.tabLayout.tabLayout.getTabAt(pos)?.select()
        }
    }

    override fun getAnalyticsKey() = "Rewards store"
}
