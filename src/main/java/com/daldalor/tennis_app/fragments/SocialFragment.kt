/*
 * Shows social feeds as tabs over a view pager, with a progress bar while they load. onCreateView
 * inflates the bound layout, links pager, adapter and tab strip, and gets the activity-scoped
 * TabBarViewModel. onResume shows the progress bar, requests feeds and observes the view model's
 * feed list to rebuild page types and tab labels. The Otto handler hides the bar and stores
 * fetched feeds in the view model, which fires that observer. Both lateinit fields are set in
 * onCreateView, so it must run before onResume.
 */
package com.daldalor.tennis_app.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.adapters.feed.FeedPageAdapter
import com.daldalor.fan_engine.api.events.feeds.FeedsEvent
import com.daldalor.fan_engine.api.models.Sponsor
import com.daldalor.fan_engine.api.models.feed.Feed
import com.daldalor.fan_engine.api.models.feed.FeedType
import com.daldalor.fan_engine.api.models.feed.GetFeedsRequest
import com.daldalor.fan_engine.databinding.FragmentSocialBinding
import com.daldalor.fan_engine.fragments.BaseFragment
import com.daldalor.fan_engine.managers.AccountManager
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.viewmodels.TabBarViewModel
import com.bumptech.glide.Glide
import com.squareup.otto.Subscribe

class SocialFragment: BaseFragment() {
    private lateinit var layout: FragmentSocialBinding
    private lateinit var viewModel: TabBarViewModel
    /**
     * The same first-page request, excluding non-visible items, is sent on every resume.
     */
    private val loadFeedsRequest = GetFeedsRequest(excludeNonVisibleInFan = true, page = 1)
    private val titleStringId: String? = AppStringManager.getString("tabbar.socialfeed")

    /**
     * Lazy so childFragmentManager is read only after attachment; it starts with no feed types
     * until the observer supplies them.
     */
    private val feedPageAdapter: FeedPageAdapter by lazy {
        FeedPageAdapter(arrayOf(), childFragmentManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflate the layout for this fragment
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_social, container, false)

        val tabViewPager = layout.tabViewPager
        tabViewPager.offscreenPageLimit = 3
        tabViewPager.adapter = feedPageAdapter
        layout.tabLayout.tabLayout.setupWithViewPager(this.layout.tabViewPager)
        feedPageAdapter.setupViewPager(layout.tabViewPager)

        // Throws when the fragment has no activity; scoping to the activity keeps the view model
        // alive beyond this view.
        viewModel = activity?.let {
            ViewModelProviders.of(it).get(TabBarViewModel::class.java)
        } ?: throw Exception("Invalid Activity")

        return layout.root
    }

    override fun onResume() {
        super.onResume()

        titleStringId?.let { this.viewModel.setToolbarTitle(it) }

        this.layout.progressBar.visibility = View.VISIBLE
        this.viewModel.loadFeeds(this.loadFeedsRequest)

        // Clearing earlier observers stops each resume from adding another one that would rebuild
        // the tabs again.
        this.viewModel.feeds.removeObservers(this)
        this.viewModel.feeds.observe(this, Observer {
            it?.let { feeds ->

                this.feedPageAdapter.setFeedTypes(feeds.map { it.type ?: FeedType.PHOTOS }.toTypedArray())
                this.feedPageAdapter.setSelectedPage(0)
                this.setTabImages(feeds)

            }
        })
        AccountManager.getInstance().getSponsorByType(Sponsor.SponsorType.SOCIAL_FEED)?.let {
            feedPageAdapter?.setSponsor(it)
        }
    }

    private fun setTabImages(feeds: List<Feed>) {
        val tabLayout = layout.tabLayout.tabLayout

        // Indexes feeds by tab position, so feeds must hold at least as many entries as there are
        // tabs.
        for (i in 0 until tabLayout.tabCount) {
            val feed = feeds[i]
            val imageUrl = feed.tabBarIconUrl
            val tab = layout.tabLayout.tabLayout.getTabAt(i)

            // Tabs with an icon URL get a padded ImageView filled by Glide; all others show the
            // feed name as text.
            if (imageUrl != null) {
                val imageView = ImageView(context)
                imageView.setPadding(10, 10, 10, 10)

                Glide.with(this)
                    .load(imageUrl)
                    .into(imageView)

                tab?.customView = imageView

            } else {
                tab?.text = feed.name
            }
        }
    }

    /**
     * Storing the fetched feeds in the view model triggers the observer registered in onResume.
     */
    @Subscribe
    fun onFeedsLoadedEventReceived(event: FeedsEvent.FeedsFetched) {

        this.layout.progressBar.visibility = View.GONE

        this.viewModel.setFeeds(event.feeds)
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent {
            return Intent(context, SocialFragment::class.java)
        }
    }

    /**
     * Fixed key that identifies this screen for analytics.
     */
    override fun getAnalyticsKey(): String {
        return "Social Media Feeds"
    }
}
