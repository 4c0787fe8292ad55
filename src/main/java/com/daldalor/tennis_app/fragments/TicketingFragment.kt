/*
 * Builds the ticketing screen: a view pager filled by UpgradesPageAdapter and linked to a tab
 * layout. getInstance stores a page name and a ticket type title as arguments. onCreateView
 * inflates the binding and wires the tabs first, then handleArguments reads those arguments to
 * choose the title and the starting page. Selecting a tab queues an analytics event named by the
 * tab's text, and reselecting one posts a scroll event on the bus. The resulting title is finally
 * pushed to the activity-scoped TabBarViewModel.
 */
package com.daldalor.tennis_app.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticEventType
import daldalor.analyticsengine.analytics.models.AnalyticsEvent
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.adapters.ticketing.UpgradesPageAdapter
import com.daldalor.fan_engine.api.events.ScrollEvents
import com.daldalor.fan_engine.api.models.ticketing.TicketType
import com.daldalor.fan_engine.databinding.FragmentTicketingBinding
import com.daldalor.fan_engine.fragments.BaseFragment
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.viewmodels.TabBarViewModel
import com.google.android.material.tabs.TabLayout
import java.util.HashMap

class TicketingFragment : BaseFragment() {

    companion object {
        const val EXTRA_SELECTED_TAB = "EXTRA_SELECTED_TAB"
        const val EXTRA_TICKET_TYPE = "EXTRA_TICKET_TYPE"

        @JvmStatic
        fun getInstance(tab: UpgradesPageAdapter.TicketingPage, ticketType: TicketType): TicketingFragment {
            val fragment = TicketingFragment()

            val bundle = Bundle()
            bundle.putString(EXTRA_SELECTED_TAB, tab.name)
            bundle.putString(EXTRA_TICKET_TYPE, ticketType.ticketTypeTitle)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Built lazily on first access in onCreateView; context!! requires the fragment to be attached
     * by then, and the child fragment manager nests the pages inside this fragment.
     */
    private val upgradesPageAdapter: UpgradesPageAdapter by lazy { UpgradesPageAdapter(childFragmentManager, context!!) }
    /**
     * Default title, which handleArguments overwrites; with no ticket type argument it becomes
     * null and the toolbar title is left unchanged.
     */
    private var titleStringId: String? = AppStringManager.getString("tabbar.ticketing")
    private lateinit var viewModel: TabBarViewModel
    private lateinit var layout: FragmentTicketingBinding
    private var ticketType: TicketType? = null

 override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      super.onCreateView(inflater, container, savedInstanceState)

      layout = DataBindingUtil.inflate(inflater, R.layout.fragment_ticketing, container, false)
      layout.tabPager.adapter = upgradesPageAdapter

      val viewPagerTabBar = layout.ticketingBrowseTabLayout.tabLayout
      viewPagerTabBar.setupWithViewPager(layout.tabPager)

      layout.ticketingBrowseTabLayout.tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
          override fun onTabReselected(tab: TabLayout.Tab) {
              // A second tap on the current tab only posts this bus event and logs no analytics.
              bus.post(ScrollEvents.TabDoubleTapped())
          }

          override fun onTabUnselected(tab: TabLayout.Tab) {}

          override fun onTabSelected(tab: TabLayout.Tab) {
              // The label is read from the currently selected tab; if getTabAt returns null, the
              // safe call and toString yield the text "null".
              val event: AnalyticsEvent? = tab.let {

                  val builder = AnalyticEventBuilder(layout.ticketingBrowseTabLayout.tabLayout.context)

                  val customKeys = HashMap<String, String>()

                  builder.buildGenericEvent(
                          AnalyticEventType.TabSelected,
                          layout.ticketingBrowseTabLayout.tabLayout.getTabAt(layout.ticketingBrowseTabLayout.tabLayout.selectedTabPosition)?.text.toString(),
                          analyticsKey,
                          null,
                          customKeys)
              }

              AnalyticsDataManager.getInstance().addToQueueIfCan(
                      event,
                      this@TicketingFragment,
                      layout.ticketingBrowseTabLayout.tabLayout.getTabAt(layout.ticketingBrowseTabLayout.tabLayout.selectedTabPosition)?.text.toString(),
                      AnalyticEventType.TabSelected.key)
          }
      })

      // Runs after the adapter and tab layout are attached, so the pager is already bound when the
      // adapter configures it.
      upgradesPageAdapter.setupViewPager(layout.tabPager)

      // Must follow inflation because it sets tabPager.currentItem on the binding.
      handleArguments()

      val activity = activity ?: throw Exception("Invalid Activity")
      // Scoped to the activity, so the title set here reaches a model shared with the host
      // activity.
      viewModel = ViewModelProviders.of(activity).get(TabBarViewModel::class.java) ?: throw Exception("Invalid Activity")

      titleStringId?.let { viewModel.setToolbarTitle(it) }

      return layout.root

  }



    private fun handleArguments() {
        val arguments = arguments
        val ticketTypeString = arguments?.getString(EXTRA_TICKET_TYPE)
        titleStringId = ticketTypeString?.let { AppStringManager.getString(it) }

        // A missing ticket type is logged like an unknown one
        try {
            ticketType = TicketType.valueOf(ticketTypeString!!)
        } catch (e: Exception) {
            Log.e("handleArguments: $ticketTypeString", e.toString())
        }

        arguments?.let {
            val selectedTabString = it.getString(EXTRA_SELECTED_TAB)
            selectedTabString?.let {
                try {
                    val page = UpgradesPageAdapter.TicketingPage.valueOf(it)
                    val index = upgradesPageAdapter.tabs.indexOf(page)
                    val numberOfTabs = UpgradesPageAdapter.TicketingPage.values().size
                    // indexOf gives -1 for a page missing from the adapter's tabs. For example,
                    // with tabs [A, B] and page C, index is -1 and the pager stays on its first
                    // page.
                    if (index >= 0 && numberOfTabs > index) {
                        layout.tabPager.currentItem = index
                    }
                } catch (e: Exception) {
                    Log.e("handleArguments: $it", e.toString())
                }
            }
        }
    }

    /**
     * Passed as the screen key when building tab selection events.
     */
    override fun getAnalyticsKey(): String  = "Ticketing event list"

}
