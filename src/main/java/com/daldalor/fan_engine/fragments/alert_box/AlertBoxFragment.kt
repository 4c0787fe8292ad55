/*
 * Shows the alert inbox as a styled dialog over a BaseTabbarActivity, listing alerts held in that
 * activity's TabBarViewModel. Each update of the alertInbox data refills the adapter and calls
 * refreshUi, which hides the toolbar inbox badge and switches between the list and the empty view.
 * The empty view starts in its loading state and leaves it on the first refreshUi, whether that
 * comes from an update or from onResume. Pausing stores the time the inbox was opened and makes
 * the toolbar inbox icon clickable again. Tapping an alert queues an analytics event and then
 * opens the alert's link.
 */
package com.daldalor.fan_engine.fragments.alert_box

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticEventType
import daldalor.analyticsengine.analytics.models.AnalyticsEvent
import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.activities.BaseTabbarActivity
import com.daldalor.fan_engine.activities.WebViewActivity
import com.daldalor.fan_engine.adapters.AlertBoxAdapter
import com.daldalor.fan_engine.api.models.alert.Alert
import com.daldalor.fan_engine.databinding.FragmentAlertBoxBinding
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.utilities.PreferenceUtils
import com.daldalor.fan_engine.viewmodels.TabBarViewModel
import java.util.Date

class AlertBoxFragment : DialogFragment() {
    private lateinit var layout: FragmentAlertBoxBinding
    private lateinit var viewModel: TabBarViewModel
    private var adapter: AlertBoxAdapter? = null
    private var toolbarInboxBadge: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ViewModel is scoped to the hosting activity, so the inbox list is shared with it;
        // the host must be a BaseTabbarActivity or this cast throws.
        viewModel = ViewModelProviders.of(activity as BaseTabbarActivity).get(TabBarViewModel::class.java)
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_alert_box, container, false)

        val layoutManager = LinearLayoutManager(context)
        layout.recyclerView.layoutManager = layoutManager
        adapter = AlertBoxAdapter(context!!)
        layout.recyclerView.adapter = adapter
        layout.recyclerView.isNestedScrollingEnabled = false
        // Each new inbox list replaces the adapter's data before refreshUi reads its item count,
        // so the empty-view choice always reflects the latest list.
        viewModel.alertInbox.observe(this, Observer {
            adapter?.setAlertData(it)
            refreshUi()
        })

        adapter?.clickHandler = object : AlertBoxAdapter.AlertClickHandler {
            override fun onAlertClicked(alert: Alert) {
                handleAlertClicked(alert)
            }
        }

        layout.alertsTitle.text = AppStringManager.getString("alertbox.title")
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        layout.closeButton.setOnClickListener { dismiss() }
        layout.emptyView.setStatusText(AppStringManager.getString("alertbox.empty.title"), Color.BLACK)
        layout.emptyView.setLoadingText(AppStringManager.getString("alertbox.loading"), Color.BLACK)
        layout.emptyView.setStatusImage(0)
        // The loading indicator stays on until setupEmptyView runs, from either the observer or
        // onResume.
        layout.emptyView.setLoading(true)

        if (context != null) {
            val event = AnalyticEventBuilder(FanEngine.getContext()).buildPageViewEvent("AlertBox")
            AnalyticsDataManager.getInstance()
                    .addToQueueIfCan(event, this, this, AnalyticEventType.PageView.key)
        }

        return layout.root
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here also ends the loading state, even if the inbox has not yet emitted.
        refreshUi()
    }

    fun refreshUi() {
        setupTabBar()
        setupEmptyView()
    }

    override fun onPause() {
        super.onPause()
        // The time is stored as the default Date.toString() text, not as a number.
        PreferenceUtils.setPreference("AlertInboxOpenedTime", Date().toString())
        (activity as BaseTabbarActivity).layout.toolbar.alertInboxIcon.isClickable = true
    }

    private fun setupTabBar() {
        toolbarInboxBadge = (activity as BaseTabbarActivity).layout.toolbar.alertInboxBadge
        // The badge is hidden on every refresh while the inbox is shown.
        toolbarInboxBadge!!.visibility = View.GONE
    }

    private fun isEmpty(): Boolean {
        // A null adapter gives false, because null never equals 0, so the list stays visible in
        // that case.
        return adapter?.realItemCount == 0
    }

    private fun setupEmptyView() {
        layout.recyclerView.visibility = if (isEmpty()) View.GONE else View.VISIBLE
        layout.emptyView.visibility = if (isEmpty()) View.VISIBLE else View.GONE
        // Any call here turns the loading indicator off.
        layout.emptyView.setLoading(false)
    }

    private fun handleAlertClicked(alert: Alert) {
        val link = alert.link
        Log.d("handleAlertClicked: {}", link)
        // If context is null the event stays null and is still passed to the queue; a
        // NullPointerException from these analytics steps is caught and printed, so the link is
        // still opened.
        try {
            var event: AnalyticsEvent? = null

            context?.let {
                event = AnalyticEventBuilder(it).buildGenericEvent(AnalyticEventType.Button,
                        "alert_box_item",
                        "AlertBox",
                        alert.id,
                        hashMapOf("from_notification" to false.toString()))
            }

            AnalyticsDataManager.getInstance().addToEventsQueue(event)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        // App deep links are routed in-app; everything else opens in a web view
        if (link!!.contains("daldalor://", true)) {
            val activity = activity as BaseTabbarActivity?
            activity?.handleNavigationUrl(link)
        } else {
            startActivity(WebViewActivity.getIntent(context, alert.title, alert.link))
        }
    }
}
