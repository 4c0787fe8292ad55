/*
 * Shows the rewards tabs in a dialog built on RewardsPagerAdapter, and can open it on a chosen
 * tab. The caller builds it with newInstance, which stores the tab's enum name in the arguments.
 * onCreateView inflates the binding and wires the adapter, the tab strip and an analytics
 * listener. onViewCreated then reads the arguments, so the binding and adapter already exist when
 * handleArguments needs them. Each tab selection queues a TabSelected analytics event under the
 * key from getAnalyticsKey.
 */
package com.daldalor.fan_engine.fragments.ordering

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticEventType
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.adapters.RewardsPagerAdapter
import com.daldalor.fan_engine.databinding.FragmentRewardsDialogBinding
import com.daldalor.fan_engine.managers.AppStringManager
import com.google.android.material.tabs.TabLayout

class RewardsDialogFragment: DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The custom theme has to be set here in onCreate, before the dialog is built, or it would
        // not apply.
        setStyle(STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_rewards_dialog, container, false)
        // Sets the enter and exit animation on the dialog's window; if any link in the chain is
        // null, the safe calls skip it.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        layout.closeButton.setOnClickListener { dismiss() }
        rewardsPagerAdapter = RewardsPagerAdapter(childFragmentManager, context)
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild their fragments.
        layout.tabViewPager.offscreenPageLimit = 3
        layout.tabViewPager.adapter = rewardsPagerAdapter
        layout.tabLayout.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val map = HashMap<String,String>()
                // The event label is read from the strip's selected position, not from the tab
                // parameter, and the same title is passed again as the queue action.
                val event =  AnalyticEventBuilder(layout.tabLayout.root.context).buildGenericEvent(AnalyticEventType.TabSelected,
                    "${rewardsPagerAdapter.getPageTitle(layout.tabLayout.tabLayout.selectedTabPosition)}",
                    getAnalyticsKey(), null, map)
                AnalyticsDataManager.getInstance().addToQueueIfCan(event, ref = this@RewardsDialogFragment,action = "${rewardsPagerAdapter.getPageTitle(layout.tabLayout.tabLayout.selectedTabPosition)}", label = AnalyticEventType.TabSelected.key)

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })
        // Fills the strip with one tab per adapter page, titled by getPageTitle, and links tab
        // taps to pager swipes.
        layout.tabLayout.tabLayout.setupWithViewPager(layout.tabViewPager)
        // With only one page the strip is hidden, since there is nothing to switch to.
        if(rewardsPagerAdapter.count == 1) layout.tabLayout.tabLayout.visibility = View.GONE
        layout.rewardsTitle.text = AppStringManager.getString("rewards.title")
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleArguments()
    }

    val EXTRA_TAB = "EXTRA_TAB"

    /**
     * Runs from onViewCreated, so layout and rewardsPagerAdapter are already set. An unknown name
     * makes valueOf throw IllegalArgumentException, which is caught and logged. A negative
     * position from getTabPosition leaves the pager where it is.
     */
    private fun handleArguments() {
        arguments?.let { bundle ->
            bundle.getString(EXTRA_TAB)?.let { tabStr ->
                try {
                    val tab = RewardsPagerAdapter.MyAccountTab.valueOf(tabStr)
                    val pos = rewardsPagerAdapter.getTabPosition(tab)
                    if (pos >= 0) {
                        layout.tabViewPager.currentItem = pos
                    }
                } catch (e: Exception) {
                    Log.e("handleArguments: $tabStr", e.toString())
                }
            }
        }
    }

    private lateinit var layout: FragmentRewardsDialogBinding

    private lateinit var rewardsPagerAdapter : RewardsPagerAdapter

    companion object {
        /**
         * apply runs on the new instance, so EXTRA_TAB here is that instance's property. The enum
         * is stored by its name and turned back with valueOf in handleArguments.
         */
        fun newInstance(rewards: RewardsPagerAdapter.MyAccountTab) = RewardsDialogFragment().apply {
            val bundle = Bundle()
            bundle.putString(EXTRA_TAB, rewards.name)
            arguments = bundle
        }
    }

    fun getAnalyticsKey(): String {
        return "Rewards store"
    }
}
