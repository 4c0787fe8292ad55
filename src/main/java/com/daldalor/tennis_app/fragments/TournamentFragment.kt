/*
 * Hosts a tabbed tournament screen: a view pager backed by TournamentPageAdapter, whose tab list
 * the companion picks once (three tabs, or four when practice is enabled), linked to a TabLayout
 * that logs analytics on selection and posts a scroll event on reselection. The factory methods
 * store the starting tab name and optional date, score and match filter in the arguments. After
 * the view exists, handleArguments moves the pager to that tab and parses the date and status into
 * public fields. A static reference to the live instance is set in onCreateView and cleared in
 * onDestroyView. A fetched-tournament bus event queues one match reload on the handler.
 */
package com.daldalor.tennis_app.fragments

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticEventType
import daldalor.analyticsengine.analytics.models.AnalyticsEvent

import com.daldalor.fan_engine.api.events.EventsEvent
import com.daldalor.fan_engine.api.events.ScrollEvents
import com.daldalor.fan_engine.fragments.TabViewPagerFragment
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.tennis_app.TennisConstants
import com.daldalor.tennis_app.adapters.TournamentPageAdapter
import com.daldalor.tennis_app.api.events.TennisEvents
import com.daldalor.tennis_app.api.models.MatchEnums
import com.daldalor.tennis_app.api.models.TournamentTabEnum
import com.daldalor.tennis_app.managers.TennisDataManager
import com.daldalor.tennis_app.services.TennisService
import com.google.android.material.tabs.TabLayout
import com.squareup.otto.Subscribe

import java.text.SimpleDateFormat
import java.util.Date

class TournamentFragment : TabViewPagerFragment() {

    private val titleStringId = AppStringManager.getString("tennisbracket.tournament.title")

    override fun getTitleStringId(): String  = titleStringId

    /**
     * Must match the size of the companion's tabs: it becomes 4 under the same flag that adds the
     * fourth tab, and as offscreenPageLimit it keeps every tab's page alive.
     */
    private var tabsToShow = 3
    private lateinit var handler: Handler
    var date: Date? = null
    var matchStatus: String? = null

    /**
     * Lazy, so childFragmentManager and arguments are read only on first use in onCreateView, when
     * the fragment is attached.
     */
    private val tournamentPageAdapter by lazy {
        TournamentPageAdapter(tabs, childFragmentManager, arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs first because the lines below read layout, which comes from the base class.
        super.onCreateView(inflater, container, savedInstanceState)

        if (TennisConstants.isTournamentPracticeEnabled()) {
            tabsToShow = 4
        }

        // A no-argument Handler binds to the current thread's looper, so the reload runnable runs
        // on the thread that created the view.
        handler = Handler()
        tournamentFragment = this

        layout.tabViewPager.apply {
            offscreenPageLimit = tabsToShow
            adapter = tournamentPageAdapter
        }
        // setupWithViewPager builds the tabs from the adapter's pages and keeps tab selection and
        // pager position in sync.
        layout.tabLayout.tabLayout.setupWithViewPager(layout.tabViewPager)


        layout.tabLayout.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {

                override fun onTabReselected(tab: TabLayout.Tab) {
                    bus.post(ScrollEvents.TabDoubleTapped())
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tab.isSelected) {
                        val property: HashMap<String,String> = HashMap()
                        // The name comes from selectedTabPosition; selecting the third tab logs
                        // PLAYERS.
                        val event: AnalyticsEvent = AnalyticEventBuilder(layout.tabLayout.root.context).
                        buildGenericEvent(AnalyticEventType.TabSelected, tabs[layout.tabLayout.tabLayout.selectedTabPosition].name, analyticsKey, null, property)
                        AnalyticsDataManager.getInstance().addToQueueIfCan(event, tournamentFragment, tabs[layout.tabLayout.tabLayout.selectedTabPosition].name,
                            AnalyticEventType.TabSelected.key)
                    }
                }
            }
        )

        tournamentPageAdapter.setupViewPager(layout.tabViewPager)
        return layout.root
    }

    companion object {
        /**
         * Serves as the analytics source for tab events. onDestroyView clears it only while it
         * still points at that instance, so destroying an older fragment does not wipe a newer
         * one.
         */
        var tournamentFragment: TournamentFragment? = null
        private var tabs: Array<TournamentTabEnum> = arrayOf(
            TournamentTabEnum.SCORES,
            TournamentTabEnum.DRAWS,
            TournamentTabEnum.PLAYERS
        )
        /**
         * Runs once when the companion is initialized, so the flag is read once per process and
         * later changes do not alter tabs.
         */
        init {
            if (TennisConstants.isTournamentPracticeEnabled()) {
                tabs = arrayOf(
                    TournamentTabEnum.SCORES,
                    TournamentTabEnum.DRAWS,
                    TournamentTabEnum.PLAYERS,
                    TournamentTabEnum.PRACTICE
                )
            }
        }

        fun newInstance(): TournamentFragment {
            val fragment = TournamentFragment()
            val args = Bundle()
            // tabs[0] is SCORES in both arrays.
            args.putString(fragment.EXTRA_TAB, tabs[0].name)
            fragment.arguments = args
            return fragment
        }

        fun newInstance(tournamentEnum: TournamentTabEnum = TournamentTabEnum.SCORES): TournamentFragment {
            val fragment = TournamentFragment()
            val args = Bundle()
            args.putString(fragment.EXTRA_TAB, tournamentEnum.name)
            fragment.arguments = args
            return fragment
        }

        fun newInstance(tournamentEnum: TournamentTabEnum, date: String, score: String, matchFilter: String): TournamentFragment {
            val fragment = TournamentFragment()
            val args = Bundle()
            args.putString(fragment.EXTRA_TAB, tournamentEnum.name)
            // Empty strings omit the key, so handleArguments reads null and leaves date or
            // matchStatus unchanged.
            if (!date.equals("")) {
                args.putString("date",date)
            }
            if (!score.equals("")) {
                args.putString("score",score)
            }
            if (!matchFilter.equals("")) {
                args.putString("matchFilter",matchFilter)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        if (tournamentFragment === this) {
            tournamentFragment = null
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleArguments()
    }
    /**
     * Reads nothing unless EXTRA_TAB is present. An unknown tab name makes valueOf throw; the
     * catch below logs it, and the date and score are then skipped.
     */
    override fun handleArguments() {
        arguments?.getString(EXTRA_TAB)?.let { tabName ->
            val d = arguments?.getString("date")
            val s = arguments?.getString("score")

            Log.v("navigation_handle", arguments.toString())

            try {
                val tournamentTabEnum = TournamentTabEnum.valueOf(tabName)

                val tabPosition = tournamentPageAdapter.getTabPosition(tournamentTabEnum)
                // A negative position leaves the pager on its current page.
                if (tabPosition >= 0) {
                    layout.tabViewPager.currentItem = tabPosition
                }

                if (d != null) {
                    // Expects day, month and two-digit year separated by hyphens; text that does
                    // not parse throws, is caught and logged, and leaves date as it was.
                    val sdf = SimpleDateFormat("dd-MM-yy")
                    date = sdf.parse(d)
                }

                if (s != null){
                    // Only LIVE and ALL are mapped; any other value leaves matchStatus unchanged.
                    when (s) {
                        "LIVE" -> {
                            matchStatus = MatchEnums.Status.LIVE.title
                        }
                        "ALL" -> {
                            matchStatus = MatchEnums.Status.ALL.title
                        }
                    }
                }

            }
            catch (e:Exception) {
                Log.e("handleArguments: $tabName", "$e")
            }

        }
    }

    private fun stopReloadTimer() {
       // Drops any pending post, so two quick detail events queue only one load.
       handler.removeCallbacks(refreshMatchesRunnable)
    }

    private fun startReloadTimer() {
        // A zero delay runs the runnable once on the looper's next pass; it is not rescheduled.
        handler.postDelayed(refreshMatchesRunnable, 0)
    }

    fun setTab(tab: TournamentTabEnum) {
        Log.d("tournamentfrag", " - ${tab.titleId}")
        val tabPosition: Int =  tournamentPageAdapter.getTabPosition(tab)

        if (tabPosition >= 0) {
            // Selecting the tab moves the pager through the setupWithViewPager link and fires the
            // onTabSelected analytics.
            layout.tabLayout.tabLayout.getTabAt(tabPosition)?.select()
        }

    }

    // Requests the current tournament's matches unless a load is already running
    private val refreshMatchesRunnable = Runnable {
        val tappTournamentId = TennisDataManager.getInstance().tournamentId
        // Skipped with no retry when there is no tournament id or a match load is already running.
        if (tappTournamentId != null) {
            if (!TennisService.getInstance().isLoadingMatches) {
                TennisService.getInstance().getMatches(tappTournamentId)
            }
        }
    }

    @Subscribe fun onTournamentsFetched(t: TennisEvents.TournamentDetailsFetched) {
        // Stopping before starting leaves at most one reload queued.
        stopReloadTimer()
        startReloadTimer()
    }


    @Subscribe
    fun onGeofenceEnteredEvent(event: EventsEvent.GeofenceEnteredEvent) {
      // Entering and leaving a geofence both call the base class's refreshUi.
      refreshUi()
    }

    @Subscribe
    fun onGeofenceExitedEvent(event: EventsEvent.GeofenceExitedEvent) {
       refreshUi()
    }

    @Subscribe
    fun onPlayersFollowed(event: TennisEvents.PlayersFollowed) {
        // Only logs the followed player ids.
        Log.d("onPlayersFollowed: {}", event.playerIds.toString())

    }


}
