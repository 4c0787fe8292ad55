/*
 * Hosts the in-stadium tabs for the current event: a ViewPager filled by an
 * InStadiumFragPagerAdapter, with a TabLayout bound to it. onCreateView builds the adapter from a
 * tab list computed once, and the tab named in the arguments is selected after each build.
 * onResume may switch to an active event, open the entering or event-selection screens, start
 * polling challenges and rebuild the pages when the event has changed; onPause stops the polling.
 * Otto @Subscribe handlers react to geofence entry and exit, and results from the launched screens
 * rebuild the adapter on RESULT_OK.
 */
package com.daldalor.fan_engine.fragments.in_stadium

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticEventType
import daldalor.core.org.apache.commons.ObjectUtils

import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.activities.EventEnteringActivity
import com.daldalor.fan_engine.activities.SelectEventActivity
import com.daldalor.fan_engine.activities.ThanksForComingActivity
import com.daldalor.fan_engine.adapters.inStadium.InStadiumFragPagerAdapter
import com.daldalor.fan_engine.api.events.EventsEvent
import com.daldalor.fan_engine.api.events.ScrollEvents
import com.daldalor.fan_engine.api.events.StoresEvent
import com.daldalor.fan_engine.api.models.event.Event
import com.daldalor.fan_engine.api.models.instadium.StadiumTabEnum
import com.daldalor.fan_engine.databinding.FragmentInTheStadiumBinding
import com.daldalor.fan_engine.fragments.BaseFragment
import com.daldalor.fan_engine.managers.AccountManager
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.managers.EventManager
import com.daldalor.fan_engine.services.NetworkManager
import com.daldalor.fan_engine.utilities.FacebookHelper
import com.daldalor.fan_engine.utilities.Utils
import com.daldalor.fan_engine.viewmodels.TabBarViewModel
import com.google.android.material.tabs.TabLayout
import com.squareup.otto.Subscribe

import java.util.Locale

class InStadiumFragment: BaseFragment() {

    private lateinit var layout: FragmentInTheStadiumBinding
    private lateinit var viewModel: TabBarViewModel
    private lateinit var handler: Handler
    /**
     * Request codes that onActivityResult matches to tell the entering splash and the thank-you
     * screen apart.
     */
    private val REQUEST_NOW_ENTERING = 1000
    private val REQUEST_THANK_FOR_COMING = 1001
    private var inStadiumPagerAdapter: InStadiumFragPagerAdapter? = null
    /**
     * Set to this in onCreateView so the anonymous tab listener can pass the fragment to the
     * analytics queue; inside that object, this would be the listener.
     */
    private lateinit var stadiumFragment: InStadiumFragment
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null


    /**
     * Read once when the fragment is constructed; when it is null, the toolbar title is left
     * unchanged.
     */
    private val titleStringId: String? = AppStringManager.getString("tabbar.fanstream")

    /**
     * Argument key written by newInstance, through the new instance inside apply, and read by
     * handleArguments.
     */
    private val EXTRA_TAB = "EXTRA_TAB"
    /**
     * Computed on first use in setupAdapter and kept for the fragment's life, so every adapter
     * rebuild uses the same tabs.
     */
    private val tabs by lazy {
        FanEngine.getFanStreamTabsForAccount(
            FacebookHelper.isInitialized()
        )
    }
    private var displayEvent: Event? =
        null // Event whose content is currently displayed

    // refresh challenges every 15 seconds
    private val REFRESH_CHALLENGE_PERIOD = 15000
    /**
     * Fetches challenges for the current event and reposts itself every 15000 ms; with no current
     * event it skips the fetch but keeps rescheduling.
     */
    private val refreshFanChallengeRunnable: Runnable = object : Runnable {
        override fun run() {
            val currentEvent = EventManager.getInstance().currentEvent
            currentEvent?.let { NetworkManager.getEntryService().getChallenges(it.id) }
            handler.postDelayed(this, REFRESH_CHALLENGE_PERIOD.toLong())
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Created here because onResume and onPause post to it and remove from it, so the view
        // must be created first.
        handler = Handler()


        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_in_the_stadium, container, false)
        // Shares the TabBarViewModel scoped to the host activity; throws when the fragment has no
        // activity.
        viewModel = activity?.run {
            ViewModelProviders.of(this)[TabBarViewModel::class.java]
        } ?: throw Exception("Invalid Activity")
        titleStringId?.let { viewModel.setToolbarTitle(it) }

        stadiumFragment = this

        setupAdapter()
        // With a single tab the strip is hidden and only the pager shows.
        layout.tabLayout.tabLayout.visibility = if (tabs.size == 1) View.GONE else View.VISIBLE
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleArguments()
    }

    /**
     * Detaches the old adapter before building a new one, then reapplies the argument tab so a
     * rebuild keeps the requested tab selected.
     */
    private fun refreshAdapter() {
        layout.tabViewPager.adapter = null
        inStadiumPagerAdapter = null
        setupAdapter()
        handleArguments()
    }

    private fun setupAdapter() {
        inStadiumPagerAdapter =
            InStadiumFragPagerAdapter(tabs, childFragmentManager, arguments)

        layout.tabViewPager.apply {
            // Keeps up to three pages on each side of the current one alive, so nearby tabs are
            // not recreated when swiping.
            offscreenPageLimit = 3
            adapter = inStadiumPagerAdapter
        }

        layout.tabLayout.tabLayout.setupWithViewPager(layout.tabViewPager)
        // Removes the listener from an earlier setupAdapter call so rebuilds do not stack
        // listeners and log each tab change twice.
        tabSelectedListener?.let { layout.tabLayout.tabLayout.removeOnTabSelectedListener(it) }
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                layout.postOptions.root.visibility = View.GONE
                if (tab.isSelected) {
                    val map: HashMap<String, String> = HashMap()
                    // Logs the name of the tab at selectedTabPosition as a TabSelected event with
                    // an empty extra map.
                    AnalyticsDataManager.getInstance().addToQueueIfCan(AnalyticEventBuilder(layout.tabLayout.root.context)
                        .buildGenericEvent(AnalyticEventType.TabSelected, tabs[layout.tabLayout.tabLayout.selectedTabPosition].name, analyticsKey, "", map), stadiumFragment, tabs[layout.tabLayout.tabLayout.selectedTabPosition].name, AnalyticEventType.TabSelected.key)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Tapping the already selected tab posts TabDoubleTapped on the bus for the pages
                // to react to.
                bus.post(ScrollEvents.TabDoubleTapped())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        }
        layout.tabLayout.tabLayout.addOnTabSelectedListener(tabSelectedListener!!)
        inStadiumPagerAdapter!!.setupViewPager(layout.tabViewPager)
    }

    private fun handleArguments() {
        arguments?.let {
            it.getString(EXTRA_TAB)?.let {
                try {
                    // For example, "trivia" resolves to TRIVIA; a negative position, meaning the
                    // tab is not in this list, leaves the selection as it is. Failures are logged
                    // with the tab name.
                    getTabEnumByName(it).let {
                        val position = inStadiumPagerAdapter!!.getTabPosition(it)
                        if (position >= 0) {
                            layout.tabViewPager.currentItem = position
                            layout.tabLayout.tabLayout.getTabAt(position)?.select()
                        }
                    }
                } catch (e: Exception) {
                    Log.e("handleArguments: $it", e.toString())
                }

            }
        }
    }

    override fun onResume() {
        super.onResume()
        val currentEvent = EventManager.getInstance().currentEvent
        // When the current event is not live and the user is near several events, the first active
        // event becomes current; the loop breaks after one pass.
        if (currentEvent != null && currentEvent.isEventLive == false && EventManager.getInstance().isUserNearMultipleEvents) {
            for (event in EventManager.getInstance().activeEvents) {
                EventManager.getInstance().setCurrentEvent(event)
                break
            }
        }

        checkShowSplashForFanStream()
        // A zero delay starts the polling loop at once; onPause removes it again.
        handler.postDelayed(refreshFanChallengeRunnable, 0)
        // ObjectUtils.equals treats two nulls as equal, so with no event ever shown the pages are
        // not rebuilt here.
        if (!ObjectUtils.equals(displayEvent, currentEvent)) {
            displayEvent = currentEvent
            refreshAdapter()
        }
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(refreshFanChallengeRunnable)
    }

    fun setTab(tab: StadiumTabEnum) {
        // Selects the tab and lets its custom label wrap onto two lines; a tab that is not in the
        // list is ignored.
        val position = inStadiumPagerAdapter!!.getTabPosition(tab)
        if (position >= 0) {
            layout.tabLayout.tabLayout.getTabAt(position)?.select()
            layout.tabLayout.tabLayout.getTabAt(position)?.customView?.findViewById<TextView>(R.id.textView)?.isSingleLine = false
            layout.tabLayout.tabLayout.getTabAt(position)?.customView?.findViewById<TextView>(R.id.textView)?.setLines(2)
        }
    }


    private fun updateDisplayEvent() {
        val currentEvent = EventManager.getInstance().currentEvent
        // Nothing happens while location is off.
        if (!Utils.isLocationEnabled(context, true)) return

        if (!ObjectUtils.equals(displayEvent, currentEvent)) {
            Log.d("CHANGED TO:{}", "$currentEvent")
            // Leaving the geofence with no current event opens the thank-you screen; displayEvent
            // is not updated here, so a later onResume rebuilds the pages.
            if (currentEvent == null) {
                val intent = Intent(context, ThanksForComingActivity::class.java)
                startActivityForResult(intent, REQUEST_THANK_FOR_COMING)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both screens lead to a rebuild on RESULT_OK; any other result leaves the pages as they
        // are.
        if (requestCode == REQUEST_NOW_ENTERING) {
            if (resultCode == Activity.RESULT_OK) {
                refreshAdapter()
            }
        } else if (requestCode == REQUEST_THANK_FOR_COMING) {
            if (resultCode == Activity.RESULT_OK) {
                refreshAdapter()
            }
        }
    }

    private fun checkShowSplashForFanStream() {
        val currentEvent = EventManager.getInstance().currentEvent
        // The entering splash needs a current event, that it has not been shown yet, and the
        // account's in-stadium appearance enabled with a positive duration; the return stops the
        // selection screen from opening as well.
        if (currentEvent != null && !EventManager.getInstance().isNowEnteringDisplayed
            && AccountManager.getInstance().account.inStadiumAppearance.shouldShow
            && AccountManager.getInstance().account.inStadiumAppearance.duration > 0
        ) {
            startActivityForResult(Intent(context, EventEnteringActivity::class.java), REQUEST_NOW_ENTERING)
            return
        }

        // With no current event but several nearby, the user is sent to pick one, with the
        // in-stadium screen as the destination.
        if (currentEvent == null && EventManager.getInstance().isUserNearMultipleEvents) {
            startActivity(SelectEventActivity.getIntent(context, false, SelectEventActivity.SelectEventDestination.DESTINATION_IN_STADIUM))
        }
    }

    @Subscribe
    fun onGeofenceEnteredEvent(event: EventsEvent.GeofenceEnteredEvent) {
        Log.d("onGeofenceEntered: {}", event.event.toString())
        checkShowSplashForFanStream()
    }

    @Subscribe
    fun onGeofenceExitedEvent(event: EventsEvent.GeofenceExitedEvent) {
        Log.d("onGeofenceExited: {}", event.event.toString())
        updateDisplayEvent()
    }

    @Subscribe
    fun onStoresFetched(event: StoresEvent.StoresFetched) {
        refreshUi()
    }

    private fun getTabEnumByName(name: String): StadiumTabEnum {
        // Upper-casing with the default locale makes matching case-insensitive; unknown names fall
        // back to FAN_STREAM instead of throwing.
        return when (name.toUpperCase(Locale.getDefault())) {
            "FAN_STREAM" -> StadiumTabEnum.FAN_STREAM
            "TRIVIA" -> StadiumTabEnum.TRIVIA
            "CHALLENGES" -> StadiumTabEnum.CHALLENGES
            "RANKINGS" -> StadiumTabEnum.RANKINGS
            "THE_SPOILER" -> StadiumTabEnum.THE_SPOILER
            else -> {
                StadiumTabEnum.FAN_STREAM
            }
        }
    }

    companion object {
        /**
         * Stores the enum's name under EXTRA_TAB; handleArguments maps it back through
         * getTabEnumByName.
         */
        fun newInstance(stadiumTab: StadiumTabEnum) = InStadiumFragment().apply {
            val bundle = Bundle()
            bundle.putString(EXTRA_TAB, stadiumTab.name)
            arguments = bundle
        }
    }

    /**
     * Both accessors read the lateinit binding, so they fail if called before onCreateView.
     */
    fun getPager() = layout.tabViewPager

    fun getNewPostOptions() = layout.postOptions

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching starts the fan engine session and ends the content session; onDetach does the
        // reverse.
        AnalyticsDataManager.getInstance().startFanEngineSession()
        AnalyticsDataManager.getInstance().endContentSession(context)
    }

    override fun onDetach() {
        super.onDetach()
        AnalyticsDataManager.getInstance().endFanEngineSession(context)
        AnalyticsDataManager.getInstance().startContentSession();
    }


}
