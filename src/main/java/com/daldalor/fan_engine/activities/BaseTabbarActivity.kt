/*
 * An abstract activity base that shows one content fragment at a time in a holder, with a bottom
 * navigation bar and a toolbar carrying order, rewards and alert-inbox buttons. onCreate sets up
 * the data-binding layout and bottom nav titles, and the toolbar click handlers are wired when the
 * options menu is created. Each resume refreshes the order button, connects the alert web socket,
 * asks it for history and registers an Otto subscriber that refreshes the UI or forwards alerts to
 * the view model; pause unregisters that subscriber. Subclasses supply tab selection, URL
 * navigation and app page handling.
 */
package com.daldalor.fan_engine.activities

import android.app.AlertDialog
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticEventType
import com.daldalor.fan_engine.AppPageCacheManager
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.activities.ordering.InSeatOrderActivity
import com.daldalor.fan_engine.adapters.RewardsPagerAdapter
import com.daldalor.fan_engine.api.events.AccountEvent
import com.daldalor.fan_engine.api.events.AlertEvent
import com.daldalor.fan_engine.api.events.AppPageEvent
import com.daldalor.fan_engine.api.events.EventsEvent
import com.daldalor.fan_engine.api.events.OrdersEvent
import com.daldalor.fan_engine.api.models.alert.Alert
import com.daldalor.fan_engine.databinding.ActivityTabBarBinding
import com.daldalor.fan_engine.fragments.alert_box.AlertBoxFragment
import com.daldalor.fan_engine.fragments.ordering.RewardsDialogFragment
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.services.NetworkManager
import com.daldalor.fan_engine.utilities.PreferenceUtils
import com.daldalor.fan_engine.utilities.UiUtils
import com.daldalor.fan_engine.viewmodels.TabBarViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.otto.Subscribe
import java.util.HashMap

abstract class BaseTabbarActivity : BaseActivity() {

    /**
     * Reads the lateinit layout, so the first access must come after onCreate has assigned it or
     * it throws.
     */
    val bottomNavigationView: BottomNavigationView by lazy { layout.bottomNavView }

    abstract fun selectTabOnBottomNav(fragment: Fragment): Boolean

    /**
     * Swaps the holder's content, tagged with the fragment's simple class name; replace() assigns
     * that tag to the fragment, so the back stack entry gets the same name. Exceptions, such as
     * committing after state is saved, are only logged and the navigation is dropped.
     */
    fun addFragment(fragment: Fragment, addToBackStack: Boolean = true) {
        try {
            if (isDestroyed || isFinishing) return
            if (addToBackStack) {
                supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                                R.anim.design_bottom_sheet_slide_in, R.anim.design_bottom_sheet_slide_out
                        )
                        .replace(R.id.fragment_holder, fragment, fragment.javaClass.simpleName)
                        .addToBackStack(fragment.tag)
                        .commit()
            } else {
                supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                                R.anim.design_bottom_sheet_slide_in, R.anim.design_bottom_sheet_slide_out
                        )
                        .replace(R.id.fragment_holder, fragment, fragment.javaClass.simpleName).commit()
            }
        } catch (e: Exception) {
            Log.v("navigation", e.message)
        }
    }

    /**
     * Tags the fragment and names its back stack entry with the URL's hash code, so the same URL
     * always produces the same tag. This overload always adds to the back stack.
     */
    fun addFragment(fragment: Fragment, url: String) {
        try {
            if (isDestroyed || isFinishing) return
            supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                            R.anim.design_bottom_sheet_slide_in, R.anim.design_bottom_sheet_slide_out
                    )
                    .replace(R.id.fragment_holder, fragment, url.hashCode().toString())
                    .addToBackStack(url.hashCode().toString())
                    .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when the layout exists and the menu holds the id, and in that case also
     * makes that item the selected one. Any exception yields false.
     */
    fun isTabInBottomNavigation(itemId: Int): Boolean {
        try {
            return if (layoutIsInitialized() && bottomNavigationView.menu.findItem(itemId) != null) {
                bottomNavigationView.selectedItemId = itemId
                true
            } else false
        } catch (e: Exception) {
            Log.v("navigation", e.message)
            return false
        }
    }

    companion object {
        /**
         * Shared by every instance of every subclass, starting on the home tab.
         */
        var selectedTab = R.id.tabbar_home
    }

    lateinit var viewModel: TabBarViewModel
    lateinit var layout: ActivityTabBarBinding

    /**
     * The two checks let callers avoid touching lateinit properties too early; viewModel is never
     * assigned in this class, so a subclass must set it.
     */
    fun viewModelIsInitialized() = ::viewModel.isInitialized
    fun layoutIsInitialized() = ::layout.isInitialized

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = DataBindingUtil.setContentView(this, R.layout.activity_tab_bar)
        // Needs an action bar from the theme or superclass; the !! throws if there is none.
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setupBottomNav()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is always reported as handled: it pops one entry when the stack has any,
        // and otherwise does nothing.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        setupMenu(menu)
        return true
    }

    /**
     * The three buttons share one lastClickTime, so a tap on any of them blocks all three for 1000
     * ms. Example: a tap at 5000 ms elapsed is accepted, one at 5600 ms is ignored (600 < 1000),
     * and one at 6100 ms is accepted.
     */
    private fun setupMenu(menu: Menu) {
        // inseatordering menu item
        layout.toolbar.actionOrder.setOnClickListener {
            // Preventing multiple clicks, using threshold of 1 second
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            handleNavigationUrl("daldalor://apppage/foodandbev")
            // Stores the order button's view id, not a bottom nav menu id.
            selectedTab = it.id
        }

        // rewards menu item
        layout.toolbar.actionReward.setOnClickListener {
            // Preventing multiple clicks, using threshold of 1 second
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            RewardsDialogFragment.newInstance(RewardsPagerAdapter.MyAccountTab.REWARDS)
                    .show(supportFragmentManager, "fragment_rewards_dialog")
        }

        // alert box menu item
        layout.toolbar.alertInboxIcon.setOnClickListener {
            // Preventing multiple clicks, using threshold of 1 second
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            AlertBoxFragment().show(supportFragmentManager, "fragment_alert_box")
            // Opening the inbox hides the unread badge.
            layout.toolbar.alertInboxBadge.visibility = View.GONE
        }

        refreshMenuItems()
    }

    abstract fun handleNavigationUrl(url: String)

    override fun onResume() {
        super.onResume()
        refreshMenuItems()

        // Connects on every resume before asking for history; the history comes back as
        // AlertsFetched events, which the subscriber registered just below receives.
        NetworkManager.getAlertWSService().connect()
        NetworkManager.getAlertWSService().getHistory()

        registerBusNotifications()
    }

    override fun onPause() {
        super.onPause()
        // Uses the same instance that registerBusNotifications created, which Otto needs in order
        // to find the registration.
        bus.unregister(tabBarBusObject)
    }

    override fun onDestroy() {
        try {
            // After onPause has already unregistered it, Otto throws IllegalArgumentException
            // here, which is swallowed.
            tabBarBusObject?.let { bus.unregister(it) }
        } catch (ignored: IllegalArgumentException) {
        }
        super.onDestroy()
    }

    override fun refreshUi() {
        super.refreshUi()
        refreshMenuItems()
    }

    private fun refreshMenuItems() {
        UiUtils.canShowInSeatOrderIcon(this)
        // The button's visibility comes from the page cache, and the button is made clickable
        // again on each refresh.
        layout.toolbar.actionOrder.visibility = AppPageCacheManager.getInstance().inseatButtonVisibility()
        layout.toolbar.actionOrder.isClickable = true
    }

    private fun setupBottomNav() {
        val bottomNavView = findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        // Looks up the first match of the library's internal large label id and clears its padding
        // only when it is a TextView.
        val view = bottomNavView.findViewById<View>(com.google.android.material.R.id.largeLabel)
        if (view is TextView) {
            val textView = view
            textView.setPadding(0, 0, 0, 0)
        }

        bottomNavView.menu.run {
            var item: MenuItem
            for (i in 0 until size()) {
                item = getItem(i)
                // Each menu title is used as a key, and AppStringManager's value for that key
                // replaces it.
                item.title = AppStringManager.getString(item.title.toString())
            }
        }
    }

    private fun showOrderScreen() {
        startActivity(InSeatOrderActivity.getIntent(this, false))
    }

    /**
     * A value of 0 lets the first tap through, because elapsed realtime is already well past 1000
     * ms.
     */
    private var lastClickTime: Long = 0

    abstract fun onAppPagesEventReceived(event: AppPageEvent.AppPagesFetched)

    // Otto Bus Events: LifeCycle
    // BaseActivity registers its own busObject on resume and unregisters it on pause; the tab bar's
    // subscriber is a second object with the same lifetime.
    private var tabBarBusObject: Any? = null

    private fun registerBusNotifications() {
        // Built once and reused, so later resumes register and unregister the same object.
        if (tabBarBusObject == null) tabBarBusObject = object {
            @Subscribe
            fun onGeofenceEnteredEvent(event: EventsEvent.GeofenceEnteredEvent) {
                refreshUi()
            }

            @Subscribe
            fun onGeofenceExitedEvent(event: EventsEvent.GeofenceExitedEvent) {
                refreshUi()
            }

            @Subscribe
            fun onOpenOrdersFetched(event: OrdersEvent.OpenOrdersFetched) {
                refreshUi()
            }

            @Subscribe
            fun onSponsorsFetched(event: AccountEvent.SponsorsFetched) {
                refreshUi()
            }

            @Subscribe
            fun onAlertsFetched(event: AlertEvent.AlertsFetched) {
                // Alert events go through updateOnAlertsFetched, and the other four events trigger
                // a full refreshUi.
                updateOnAlertsFetched(event.alertList, event.isNewAlert)
            }
        }
        bus.register(tabBarBusObject)
    }

    override fun updateOnAlertsFetched(alerts: List<Alert>, isNewAlert: Boolean) {
        // Alerts that arrive before a subclass assigns viewModel are dropped.
        if (viewModelIsInitialized()) {
            viewModel.setAlertInbox(alerts, isNewAlert)
        }
    }

    /**
     * Shows the alert's title and body in a dialog that can't be cancelled, so only the OK button
     * dismisses it.
     */
    override fun createAlertDialog(firstAlert: Alert) {
        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.setTitle(firstAlert.title)
        alertBuilder.setMessage(firstAlert.body)
        alertBuilder
            .setPositiveButton(AppStringManager.getString("alertbox.emergency.action.ok")) { dialog, which ->
                AlertBoxFragment().show(supportFragmentManager, "fragment_alert_box")
                // Records which alert was shown in a dialog under the shownAlertInDialog key.
                PreferenceUtils.setPreference("shownAlertInDialog", firstAlert.id)

                try {
                    val attributes: HashMap<String, String> = HashMap()
                    attributes["from_notification"] = "true"
                    // Queues a button analytics event for the alert, marked with from_notification
                    // set to "true"; a NullPointerException while building or queuing it is
                    // printed, and the button's other work still completes.
                    val event = AnalyticEventBuilder(this)
                        .buildGenericEvent(
                            AnalyticEventType.Button,
                            "alert_box_item",
                            "AlertBox",
                            firstAlert.id,
                            attributes
                        )
                    AnalyticsDataManager.getInstance().addToEventsQueue(event)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        alertBuilder.setCancelable(false)
        alertBuilder.show()
    }
}
