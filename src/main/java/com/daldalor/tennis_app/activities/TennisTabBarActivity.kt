/*
 * Hosts the tennis app's main screen, where a bottom navigation bar swaps full-screen fragments
 * and deep-link URLs are routed to a fragment, an app page or another activity. onCreate wires
 * toolbar observers, installs the tab listener, adds the home fragment and then routes any URL
 * passed in the launch intent through handleNavigationUrl. handleNavigationUrl and the tab
 * listener share the destination and selectedTab values: a pending destination tells some tab
 * branches to keep the fragment the URL already chose, and selectedTab tells the listener when a
 * tap repeats the current tab. App pages can arrive late over the event bus, so both the URL
 * router and the "more" tab register LiveData observers that finish the work once
 * onAppPagesEventReceived feeds the pages into the view model.
 */
package com.daldalor.tennis_app.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import android.view.MenuItem
import daldalor.core.org.apache.commons.StringUtils
import com.daldalor.fan_engine.AppPageCacheManager
import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.RewardsBalanceHelper
import com.daldalor.fan_engine.activities.BaseActivity
import com.daldalor.fan_engine.activities.BaseOrderActivity
import com.daldalor.fan_engine.activities.BaseTabbarActivity
import com.daldalor.fan_engine.activities.feed.MediaFragment
import com.daldalor.fan_engine.activities.marketing.MarketingOptinActivity
import com.daldalor.fan_engine.adapters.RewardsPagerAdapter
import com.daldalor.fan_engine.adapters.ticketing.UpgradesPageAdapter
import com.daldalor.fan_engine.api.events.AppPageEvent
import com.daldalor.fan_engine.api.events.NavigationRequestEvent
import com.daldalor.fan_engine.api.events.ScrollEvents
import com.daldalor.fan_engine.api.models.apppage.AppPage
import com.daldalor.fan_engine.api.models.ticketing.TicketType
import com.daldalor.fan_engine.fragments.app_pages.AppPageFragment
import com.daldalor.fan_engine.fragments.in_stadium.InStadiumFragment
import com.daldalor.fan_engine.fragments.ordering.RewardsDialogFragment
import com.daldalor.fan_engine.fragments.ordering.RewardsFragment
import com.daldalor.fan_engine.fragments.web_view.FoodBeverageFragment
import com.daldalor.fan_engine.fragments.web_view.WebViewFromUrlFragment
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.managers.UserLocationManager
import com.daldalor.fan_engine.managers.UserManager
import com.daldalor.fan_engine.services.NetworkManager
import com.daldalor.fan_engine.utilities.PreferenceUtils
import com.daldalor.fan_engine.utilities.UiUtils
import com.daldalor.fan_engine.utilities.UrlUtils
import com.daldalor.fan_engine.utilities.Utils
import com.daldalor.fan_engine.utilities.WebViewHelper
import com.daldalor.fan_engine.viewmodels.TabBarViewModel
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.TennisConstants
import com.daldalor.tennis_app.fragments.SocialFragment
import com.daldalor.tennis_app.fragments.TennisHomeFragment
import com.daldalor.tennis_app.fragments.TennisNewsFragment
import com.daldalor.tennis_app.fragments.TicketingFragment
import com.daldalor.tennis_app.fragments.TournamentFragment
import com.daldalor.tennis_app.fragments.ticketing.TicketmasterFragment
import com.daldalor.tennis_app.services.TennisService
import com.daldalor.tennis_app.utils.TennisUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.otto.Subscribe
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class TennisTabBarActivity : BaseTabbarActivity() {

    /**
     * Drives the connection poll started by checkSocketConnection; each poll replaces it with a
     * new Timer, and onDestroy cancels it so no callback outlives the activity.
     */
    private var internetPollingTimer: Timer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // The view model is created before anything below reads it; handleNavigationUrl checks
            // viewModelIsInitialized for launches that reach it before this point.
            viewModel = ViewModelProviders.of(this).get(TabBarViewModel::class.java) ?: throw Exception("Invalid Activity")
            viewModel.showToolbarIcon.observe(this, Observer {
                // Exactly one of logo and title text is visible: true shows the drawable logo and
                // hides the text view, false hides the logo and shows the text.
                if (it) {
                    // set app logo
                        showHomeScreenImage(true, R.drawable.toolbar_logo)
                    // hide text
                    layout.toolbar.toolbarTextView.visibility = View.GONE
                } else {
                    // hide app logo
                    showHomeScreenImage(false, -1)
                    // show text
                    layout.toolbar.toolbarTextView.visibility = View.VISIBLE
                }
            })
            viewModel.toolbarTitle.observe(this, Observer {
                layout.toolbar.toolbarTextView.text = it
            })
            // The rewards balance is animated for every user, but the live balance socket is
            // opened only for a logged-in user.
            UserManager.getInstance().let { manager ->
                BaseActivity.animateBalanceChange(manager.getFormattedRewardsBalance())
                if (manager.isLoggedIn())
                    RewardsBalanceHelper.getInstance().connectToSocket()

                // The listener is installed before the first fragment is added so that tab
                // selections made while routing the launch URL reach it.
                bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)
                val homeFragment = createHomeFragment()
                // The home fragment is always added first, so a deep-linked fragment is placed on
                // top of it rather than replacing it.
                addFragment(homeFragment, false)
                destination = intent.getStringExtra(EXTRA_OPEN_FRAGMENT)
                // A blank or missing extra counts as no destination, and only then is the home
                // fragment marked selected.
                if (!destination.isNullOrBlank()) {
                    handleNavigationUrl(destination!!)
                } else {
                    homeFragment.setSelected(true)
                }
                BaseActivity.buildVariant = "volvo";
                if (TennisConstants.isMarketingOptinEnabled()) showMarketingOptin();
                BaseOrderActivity.setCurrencySymbol(TennisConstants.getCurrencyCode());

                // Both the rewards and the order actions are hidden when either rewards flag is
                // set.
                if (TennisConstants.isRewardsAndLoginDisabled() || TennisConstants.isRewardsDisabled()) {
                    layout.toolbar.actionReward.visibility = View.GONE
                    layout.toolbar.actionOrder.visibility = View.GONE
                }
                if (TennisConstants.isAlertInboxDisabled()) {
                    layout.toolbar.alertInboxLayout.visibility = View.GONE
                }
                setAlertIconBadgeColor()
            }

        } ?: throw Exception("Invalid Activity")

    }

    /**
     * Maps a fragment's runtime type to its tab id and returns what isTabInBottomNavigation
     * reports for that id; any other type returns false. handleNavigationUrl relies on true to
     * mean that switching tabs will show the screen, so it skips adding the fragment itself.
     */
    override fun selectTabOnBottomNav(fragment: Fragment): Boolean {
        Log.v("navigation", "inside select tabbar")
        when (fragment) {
            is TennisHomeFragment -> return isTabInBottomNavigation(R.id.tabbar_home)
            is TournamentFragment -> {
                Log.v("navigation", "is tournament fragment")
                return  isTabInBottomNavigation(R.id.tabbar_tournament)
            }
            is InStadiumFragment -> return isTabInBottomNavigation(R.id.tabbar_fan_central)
            is TennisNewsFragment -> return isTabInBottomNavigation(R.id.tabbar_news)
            is SocialFragment -> return isTabInBottomNavigation(R.id.tabbar_social)
            is MediaFragment -> return isTabInBottomNavigation(R.id.tabbar_media)
            is RewardsFragment -> return isTabInBottomNavigation(R.id.tabbar_rewards)
            is FoodBeverageFragment -> return isTabInBottomNavigation(R.id.tabbar_foodbev)
            is WebViewFromUrlFragment -> return isTabInBottomNavigation(R.id.tabbar_web_view_1)
            is TicketingFragment -> return isTabInBottomNavigation(R.id.tabbar_ticketing)
            is TicketmasterFragment -> return isTabInBottomNavigation(R.id.tabbar_ticketmaster)
            is AppPageFragment -> return isTabInBottomNavigation(R.id.tabbar_apppage_tickets)
            else -> return false
        }

    }

    override fun handleNavigationUrl(url: String) {
        Log.v("handleNavigationUrl", "Navigating to url: $url")
        // handle custom daldalor:// navigation urls
        destination = UiUtils.daldalorURLRewrite(url)
        val fragment = TennisUtils.getFragmentByUrl(url)
        if (fragment != null) {
            // Before the layout exists no fragment can be added, so the activity is relaunched
            // with the URL as its open-fragment extra; FLAG_ACTIVITY_NEW_TASK lets that launch
            // start from a context that is not an Activity.
            if (!layoutIsInitialized()) {
                FanEngine.getContext().startActivity(getIntent(
                        FanEngine.getContext(), url
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return
            }
            // If switching tabs, don't perform the add/show fragment.
            if (!selectTabOnBottomNav(fragment) || UiUtils.isDaldalorURLAbsolute(destination)) {
                // The rewards store is shown as a dialog over the current screen instead of as a
                // fragment, whatever fragment the lookup returned.
                if (StringUtils.contains(url, "daldalor://rewardsStore")) {
                    val rewardsDialogFragment = RewardsDialogFragment.newInstance(RewardsPagerAdapter.MyAccountTab.REWARDS)
                    rewardsDialogFragment.show(supportFragmentManager, "fragment_profile_dialog")
                } else {
                    addFragment(fragment, true)
                }
            }
            // destination is cleared only after the tab selection above, so the tab listener can
            // still see the pending URL while it runs.
            selectedTab = fragment.getId()
            destination = null
            return
        }

        // find by normal navigation url
        // first search app pages by urls
        if (!viewModelIsInitialized()) {
            FanEngine.getContext().startActivity(getIntent(
                    FanEngine.getContext(), url
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
        // Second route: an app page already loaded in the view model that matches the URL.
        val apppageOpt = viewModel.getAppPageByUrl(url)
        if (apppageOpt != null) {
            // selectedTab holds the page's hashCode while an app page is shown, so routing the
            // same page again does nothing instead of stacking a duplicate fragment.
            if (selectedTab == apppageOpt.hashCode()) return
            val apppageFragment = AppPageFragment().newInstance(apppageOpt, false)
            addFragment(apppageFragment, url)
            apppageFragment.setSelected(true)
            selectedTab = apppageOpt.hashCode()
            destination = null
            return
        }
        // Declared lateinit so the lambda can remove itself; it stays registered, tied to this
        // activity's lifecycle, until an emitted page list contains a page for the URL.
        lateinit var urlObserver: Observer<List<AppPage>>
        urlObserver = Observer {
            val pageOpt = viewModel.getAppPageByUrl(url)
            if (pageOpt != null) {
                viewModel.appPages.removeObserver(urlObserver)
                if (selectedTab == pageOpt.hashCode()) {
                    return@Observer
                }
                // A copy of the page is handed to the fragment, while selectedTab below records
                // the hashCode of the page as found in the list.
                val appPageFragment = AppPageFragment().newInstance(pageOpt.copy(), false)
                addFragment(appPageFragment, url)
                appPageFragment.setSelected(true)
                selectedTab = pageOpt.hashCode()
                destination = null
            }
        }
        // LiveData delivers its current value to a new observer once the activity is at least
        // started, so pages already set are checked again as well as any that arrive later.
        viewModel.appPages.observe(this, urlObserver)
        // Finally, try to construct an intent to open specific activity (i.e. rewardshistory, league etc)
        val intent = TennisUtils.getIntentFromUrl(this, url, null)
        intent?.let {
            startActivity(it)
            destination = null
            return
        }

        // if still incapable of finding navigation url, do nothing
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are only logged here; the super call gives fragments and the base activity their
        // usual handling.
        Log.d("onActivityResult:{}:", " requestCode: $requestCode, resultCode: $resultCode, intent: ${Utils.intentToString(data)}")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A news tab's prev, next and share buttons come back here; other intents are ignored.
        WebViewHelper.handleNewsLinkClicked(this, TennisTabBarActivity::class.java, intent)
    }

    /**
     * Receives pages fetched elsewhere from the event bus and sets them on the view model, which
     * fires the app page observers waiting in handleNavigationUrl and in the "more" tab branch.
     */
    @Subscribe
    public override fun onAppPagesEventReceived(event: AppPageEvent.AppPagesFetched) {
        viewModel.setAppPages(event.pages)
    }

companion object {

     /**
      * The destination is stored under EXTRA_OPEN_FRAGMENT, which onCreate reads and routes
      * through handleNavigationUrl.
      */
     fun getIntent(context: Context, destination: String): Intent {
        return Intent(context, TennisTabBarActivity::class.java).apply {
            putExtra(EXTRA_OPEN_FRAGMENT, destination)
        }
    }

    fun getIntent(context: Context): Intent {
        return Intent(context, TennisTabBarActivity::class.java)
    }

    const val EXTRA_OPEN_FRAGMENT = "EXTRA_OPEN_FRAGMENT"

    var destination: String? = null
}

    /**
     * General check to make sure the connection socket is connected
     */
    fun checkSocketConnection() {
        // Check internet. If it's disconnected, then disconnect rewards balance helper. Whenever the socket
        // isn't connected, try to reconnect, then poll again after a delay.
        val rewardsBalanceHelper = RewardsBalanceHelper.getInstance()
        // With no network the helper is disconnected first, so the check below always sees it as
        // not connected and a reconnect is attempted.
        if (!Utils.isConnectedToInternet(this)) {
            rewardsBalanceHelper.disconnect()
        }

        if (!rewardsBalanceHelper.isConnected) {
            rewardsBalanceHelper.connectToSocket()
            // The snackbar is shown on every poll for as long as the socket stays down.
            showSnackbar("Unable to connect to messaging, please check your internet connection. Reattempting connection...", true)
        }
        // The previous timer is cancelled before a new one is made, so only one poll is pending at
        // a time; each poll runs 3500 ms after this call.
        internetPollingTimer?.cancel()
        internetPollingTimer = Timer()
        internetPollingTimer?.schedule(object : TimerTask() {
            override fun run() {

                val service = TennisService.getInstance()
                // The cached auth status may be null when no player portal auth info is cached; it
                // is passed to the config fetch as is.
                val status = service.cachedPlayerPortalAuthInfo?.status
                service.fetchPlayerPortalConfig(status)
                // Calling back into this method schedules the next poll, which repeats the cycle
                // until onDestroy cancels the timer.
                checkSocketConnection()
            }
        }, 3500)
    }

    override fun onDestroy() {
        // Cancelling stops the self-rescheduling poll chain; the field is nulled so a later cancel
        // has nothing to act on.
        internetPollingTimer?.cancel()
        internetPollingTimer = null
        super.onDestroy()
    }

    /**
     * Builds the home tab fragment from the view model's homepage URL, so the view model must
     * already be set. Only the Rogers build with a connected location service adds a route to the
     * URL.
     */
    internal fun createHomeFragment(): TennisHomeFragment {
        if (TennisConstants.isBuildRogers()) {
            val service = UserLocationManager.getInstance()
            if (service.isConnected()) {

                val location = service.location
                val route = if (location != null) {
                    // Double.compare against -76.364 picks the route: longitude -75.7 compares as
                    // greater and gives "a", while -79.4 compares as less and gives "b"; a NaN
                    // longitude compares as greater than any number and also gives "a".
                    if (java.lang.Double.compare(location.longitude, -76.364) >= 0) "a" else "b"
                } else {
                    "default"
                }
                val url = UrlUtils.fullHomeScreenUrl(viewModel.homepage, route)
                return TennisHomeFragment.newInstance(url, AppStringManager.getString("tabbar.home"))
            }
        }
        val url: String = UrlUtils.fullHomeScreenUrl(viewModel.homepage)
        return TennisHomeFragment.newInstance(url, AppStringManager.getString("tabbar.home"))
    }

    /**
     * Only the Rogers build changes the badge image; every other build keeps the badge the layout
     * defines.
     */
    private fun setAlertIconBadgeColor() {
        when {
            TennisConstants.isBuildRogers() ->
                layout.toolbar.alertInboxBadge.setImageResource(R.drawable.circle_icon_badge_light_blue)
        }
    }

    /**
     * Returning true lets BottomNavigationView mark the item as selected; returning false leaves
     * the current selection as it is.
     */
    private val onNavigationItemSelectedListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            // A tap on the tab that is already selected adds nothing and posts TabDoubleTapped on
            // the bus instead; this only works when selectedTab holds that item's id.
            if (item.itemId != selectedTab) {
                when (item.itemId) {
                    R.id.tabbar_ticketing -> {
                        val fragment = TicketingFragment.getInstance(UpgradesPageAdapter.TicketingPage.BROWSE, TicketType.REGULAR)
                        addFragment(fragment, false)
                        fragment.setSelected(true)
                        selectedTab = item.itemId
                        return true
                    }
                    R.id.tabbar_ticketmaster -> {
                        val fragment = TicketmasterFragment()
                        addFragment(fragment, false)
                        fragment.setSelected(true)
                        selectedTab = item.itemId
                        return true
                    }
                    R.id.tabbar_home -> {
                        val fragment = createHomeFragment()
                        addFragment(fragment, false)
                        fragment.setSelected(true)
                        selectedTab = item.itemId
                        return true
                    }
                    R.id.tabbar_fan_central -> {
                        // With a pending destination, this tab is only marked as selected and no
                        // fragment is added, so the fragment chosen by handleNavigationUrl stays.
                        // That happens when the destination is not absolute, or when it is
                        // absolute and matches fan_zone or fan_central. Any other absolute
                        // destination falls through and adds InStadiumFragment.
                        if( destination != null ) {
                            // Example: a destination that is not absolute selects this tab without
                            // adding a fragment, while an absolute one containing neither
                            // "fan_zone" nor "fan_central" adds a fresh InStadiumFragment.
                            if (UiUtils.isDaldalorURLAbsolute(destination)) {
                                val pattern = "fan_zone|fan_central"
                                if (destination!!.contains(Regex(pattern))) {
                                    selectedTab = item.itemId
                                    return true
                                }
                            } else {
                                selectedTab = item.itemId
                                return true
                            }
                        }
                        val fragment = InStadiumFragment()
                        addFragment(fragment, false)
                        fragment.setSelected(true)
                        selectedTab = item.itemId
                        return true
                    }
                    R.id.tabbar_news -> {
                        val fragment = TennisNewsFragment()
                        addFragment(fragment, false)
                        fragment.setSelected(true)
                        selectedTab = item.itemId
                        return true
                    }
                    R.id.tabbar_tournament -> {
                        // With a pending destination that is absolute and contains neither
                        // "matches" nor "scores", a fresh TournamentFragment is added; with one
                        // that is not absolute, or that contains either word, the tab is only
                        // marked selected. With no destination the fragment is always added.
                        if( destination != null ) {
                            if ( UiUtils.isDaldalorURLAbsolute(destination) ) {
                                val pattern = "matches|scores"
                                if (!destination!!.contains(Regex(pattern))) {
                                    val fragment = TournamentFragment.newInstance()
                                    addFragment(fragment, false)
                                    fragment.setSelected(true)
                                }
                            }
                        } else {
                            val fragment = TournamentFragment.newInstance()
                            addFragment(fragment, false)
                            fragment.setSelected(true)
                        }
                        selectedTab = item.itemId
                        return true
                    }
                    R.id.tabbar_foodbev -> {
                        val fragment = FoodBeverageFragment.newInstance(AppStringManager.getString("tabbar.foodbev.url"), AppStringManager.getString("tabbar.foodbev"))
                        addFragment(fragment, false)
                        fragment.setSelected(true)
                        selectedTab = item.itemId
                        return true
                    }
                    R.id.tabbar_apppage_tickets -> {
                        // When no app page named "tickets" is loaded, the branch falls through to
                        // return false, so the tab is neither shown nor selected.
                        val apppage = viewModel.getAppPageByPageName("tickets")
                        if (apppage != null) {
                            val apppageFragment = AppPageFragment().newInstance(apppage, false)
                            addFragment(apppageFragment, false)
                            apppageFragment.setSelected(true)
                            // selectedTab is set to 0 rather than the item id; Android resource
                            // ids are never 0, so tapping this tab again rebuilds the page instead
                            // of posting a double-tap event.
                            selectedTab = 0
                            return true
                        }
                    }
                    R.id.tabbar_social -> {
                        val fragment = SocialFragment()
                        addFragment(fragment, false)
                        fragment.setSelected(true)
                        selectedTab = item.itemId
                        return true
                    }
                    R.id.tabbar_media -> {
                        val fragment = MediaFragment()
                        addFragment(fragment, false)
                        fragment.setSelected(true)
                        selectedTab = item.itemId
                        return true
                    }
                    R.id.tabbar_more -> {
                        val apppage = viewModel.getAppPageByPageName("more")
                        if (apppage != null) {
                            if (TennisConstants.isRewardsAndLoginDisabled()) {
                                // Bypass user auth check
                                val apppageFragment = AppPageFragment().newInstance(apppage, false)
                                addFragment(apppageFragment, false)
                                apppageFragment.setSelected(true)
                                selectedTab = 0
                                return true
                            } else {
                                // The true argument is passed whenever rewards and login are
                                // enabled; the branch above passes false to skip the auth check.
                                val apppageFragment = AppPageFragment().newInstance(apppage, true)
                                addFragment(apppageFragment, false)
                                apppageFragment.setSelected(true)
                                selectedTab = 0
                                return true
                            }
                        } else {
                            // With no "more" page loaded yet, an observer waits for the page list,
                            // and the code below makes sure a list will be emitted.
                            val liveData = viewModel.appPages
                            lateinit var moreObserver: Observer<List<AppPage>>
                            moreObserver = Observer<List<AppPage>> {
                                val pageOpt = viewModel.getAppPageByPageName("more")
                                if (pageOpt != null) {
                                    // Once the real page is found the observer removes itself, so
                                    // later emissions add nothing more.
                                    liveData.removeObserver(moreObserver)
                                    val appPageFragment = AppPageFragment().newInstance(pageOpt, true)
                                    addFragment(appPageFragment, false)
                                    appPageFragment.setSelected(true)
                                } else {
                                    // While the page is missing, every emission adds another
                                    // fragment built from the placeholder page from
                                    // getTempAppPageMore and keeps the observer registered.
                                    val appPageFragment = AppPageFragment().newInstance(viewModel.getTempAppPageMore(), true)
                                    addFragment(appPageFragment, false)
                                    appPageFragment.setSelected(true)
                                }
                            }
                            liveData.observe(this@TennisTabBarActivity, moreObserver)
                            val appPageCacheManager = AppPageCacheManager.getInstance()
                            // Cached pages are pushed straight into the view model, which fires
                            // the observer at once; without a cache the network fetch is expected
                            // to come back through onAppPagesEventReceived.
                            if (appPageCacheManager.loadedAppPages.size > 0) {
                                viewModel.setAppPages(appPageCacheManager.loadedAppPages)
                            } else {
                                NetworkManager.getAppPageService().getAppPages()
                            }
                            selectedTab = 0
                            return true
                        }
                    }
                    R.id.tabbar_rewards -> {
                        val rewardsFragment = RewardsFragment.newInstance(RewardsPagerAdapter.MyAccountTab.REWARDS)
                        addFragment(rewardsFragment, false)
                        rewardsFragment.setSelected(true)
                        selectedTab = item.itemId
                        return true
                    }
                    else -> {
                    }
                }
            } else {
                bus.post(ScrollEvents.TabDoubleTapped())
            }
            return false
        }
    }

    /**
     *
     * Show marketing opt-in
     *
     * Behaviour:
     *      - Very first time marketing opt-in shows: at the 3rd app launch
     *      - After that it shows up on later launches when the last shown date isn't today
     *
     * */

    fun showMarketingOptin() {
        // Neither the launch count nor the last shown date is written in this method; both are
        // read as stored elsewhere, with a count of 0 when nothing is stored.
        val app_launches: Int = PreferenceUtils.getPreferenceInt("MARKETING_COUNT_APP_LAUNCHES", 0)
        var canPopUp: Boolean = PreferenceUtils.getPreferenceBool("MARKETING_OPTION_CAN_POPUP", true)

        // At exactly 3 launches the opt-in opens with no date check; from 4 launches on, the date
        // check below decides.
        if (canPopUp && app_launches == 3) {
            val intent = Intent(FanEngine.getContext(), MarketingOptinActivity::class.java)
            startActivity(intent)
        } else if (app_launches >= 3 && canPopUp) {
            // The fallback value is today's date, so when no last shown date is stored the
            // comparison below matches and the opt-in stays hidden.
            val last_shown_date = PreferenceUtils.getPreferenceStr(
                    "MARKETING_LAST_SHOWN",
                    SimpleDateFormat("dd-MM-yyyy").format(Date()))

            // Dates are compared as "dd-MM-yyyy" strings in the default time zone, so the opt-in
            // shows at most once per calendar day of that format.
            val today = SimpleDateFormat("dd-MM-yyyy").format(Date())

            if (last_shown_date != today) {
                val intent = Intent(FanEngine.getContext(), MarketingOptinActivity::class.java)
                startActivity(intent)
            }
        }

        // The flag is written back with the value just read, so on a first run this stores the
        // default true and never turns popups off.
        PreferenceUtils.setPreference("MARKETING_OPTION_CAN_POPUP", canPopUp)
    }

    /**
     * Handles navigation requested over the event bus with the same routing as deep links; an
     * event with a null URL is ignored.
     */
    @Subscribe
    fun onNavigationRequested(event: NavigationRequestEvent.NavigationRequested) {
        event.url?.let { handleNavigationUrl(it)}
    }


}
