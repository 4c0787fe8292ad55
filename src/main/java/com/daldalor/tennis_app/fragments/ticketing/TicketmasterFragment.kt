package com.daldalor.tennis_app.fragments.ticketing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.fragments.BaseFragment
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.viewmodels.TabBarViewModel
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.activities.TicketMasterBlankActivity
import com.daldalor.tennis_app.adapters.TicketmasterPageAdapter
import com.daldalor.tennis_app.databinding.FragmentTicketmasterBinding

/**
 * TicketmasterFragment has a tab layout with the pager adapter that holds the specific ticket info pages
 */
class TicketmasterFragment : BaseFragment() {


    /**
     * Holds a fresh, never-attached instance until onAttach replaces it with the attached
     * fragment.
     */
    companion object {
        // creating a singleton for other pieces get access to this fragment instance
        var ticketmasterFragmentInstance =
            TicketmasterFragment()
    }

    private lateinit var layout: FragmentTicketmasterBinding
    private var adapter: TicketmasterPageAdapter? = null
    /**
     * Read once when the fragment is constructed. It may be null, in which case the toolbar title
     * is left unchanged.
     */
    private val titleStringId = AppStringManager.getString("ticketmaster.title")
    private lateinit var viewModel: TabBarViewModel

    override fun getAnalyticsKey(): String
        = "Ticketing event list"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        layout = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_ticketmaster, container, false
        )
        // The adapter is recreated on every view creation, so its pages follow the current
        // childFragmentManager and context.
        adapter = TicketmasterPageAdapter(
            childFragmentManager,
            context
        )
        layout.tabPager.adapter = adapter
        val tabLayout = layout.tabLayout.tabLayout
        // The adapter must already be set on the pager, because setupWithViewPager builds the tabs
        // from the pager's adapter.
        tabLayout.setupWithViewPager(layout.tabPager)
        adapter!!.setupViewPager(layout.tabPager)
        // Link Fragment UI to ViewModel (shared between all Fragments within the Activity)
        if (activity != null) {
            // Scoped to the activity rather than the fragment, so the title set here reaches the
            // toolbar that the activity's other fragments share.
            viewModel = ViewModelProviders.of(activity!!).get(
                TabBarViewModel::class.java
            )
        } else {
            // Thrown because the lateinit viewModel would otherwise be read uninitialized on the
            // next line.
            throw Exception("Invalid Activity")
        }
        if (titleStringId != null) viewModel.setToolbarTitle(titleStringId)
        Log.v("ticketing", AppStringManager.getString("ticketmaster.team1.event.url"))
        return layout.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // set the singleton instance to this object
        ticketmasterFragmentInstance = this
    }

    override fun onDetach() {
        super.onDetach()
        if (ticketmasterFragmentInstance === this) {
            ticketmasterFragmentInstance = TicketmasterFragment()
        }
    }

    fun launchPresenceSDK() {
        // launching the Presence SDK
        val ticketMasterIntent =
            Intent(FanEngine.getContext(), TicketMasterBlankActivity::class.java)
        // Fragment.startActivity requires this fragment to be attached to an activity, otherwise
        // it throws.
        startActivity(ticketMasterIntent)
    }

    /**
     * Same launch as the no-argument version, but adds title and key as intent extras under those
     * names.
     */
    fun launchPresenceSDK(
        title: String,
        key: String
    ) {
        // launching the Presence SDK
        val ticketMasterIntent =
            Intent(FanEngine.getContext(), TicketMasterBlankActivity::class.java)
                .putExtra("title", title)
                .putExtra("key", key)
        startActivity(ticketMasterIntent)
    }
}
