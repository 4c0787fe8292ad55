/*
 * Shows the team's articles in a RecyclerView and loads more pages as the user drags toward the
 * end of the list. Articles and pagination live in DataManager. The fragment asks the article
 * service in NetworkManager for a page and shows the loading state. It then waits for an Otto
 * event (ArticlesFetched or NewsFetched) to clear that state and redraw through refreshUi.
 * onResume requests a page only when no articles are held, later pages come from
 * handleScrollEvent, and onDestroy resets the shared list and pagination.
 */
package com.daldalor.tennis_app.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daldalor.fan_engine.adapters.NewsArrayAdapter
import com.daldalor.fan_engine.api.events.EventsEvent
import com.daldalor.fan_engine.api.events.ScrollEvents
import com.daldalor.fan_engine.api.events.TeamsEvent
import com.daldalor.fan_engine.api.events.rewardscode.EnhancedArticleEvents
import com.daldalor.fan_engine.api.models.Article
import com.daldalor.fan_engine.api.models.Sponsor
import com.daldalor.fan_engine.fragments.BaseFragment
import com.daldalor.fan_engine.fragments.NewsArticleDialog
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.managers.DataManager
import com.daldalor.fan_engine.managers.EventManager
import com.daldalor.fan_engine.markdown.Pagination
import com.daldalor.fan_engine.services.NetworkManager
import com.daldalor.fan_engine.utilities.UiUtils
import com.daldalor.fan_engine.utilities.WebViewHelper
import com.daldalor.fan_engine.viewmodels.TabBarViewModel
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.activities.TennisTabBarActivity
import com.daldalor.tennis_app.databinding.FragmentTennisNewsBinding
import com.squareup.otto.Subscribe

class TennisNewsFragment : BaseFragment() {

    private lateinit var layout: FragmentTennisNewsBinding
    /**
     * Read once when the fragment is constructed; a null result leaves the toolbar title
     * unchanged.
     */
    private val titleStringId = AppStringManager.getString("articles.title")
    private var articlesList: ArrayList<Article>? = null
    private var newsArrayAdapter: NewsArrayAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var pagination: Pagination? = null
    private var lastClickTime: Long = 0L
    private var isLoadingMore = false

    lateinit var viewModel: TabBarViewModel

    override fun getAnalyticsKey() = "News"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_tennis_news, container, false)

        // The view model is scoped to the host activity, so it is shared with that activity; with
        // no activity attached the fragment throws.
        viewModel = activity?.run {
            ViewModelProviders.of(this).get(TabBarViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        titleStringId?.let { viewModel.setToolbarTitle(it) }

        layout.emptyView.setStatusText(AppStringManager.getString("articles.empty.label"), Color.BLACK)
        layout.emptyView.setLoadingText(AppStringManager.getString("articles.loading.label"), Color.WHITE)
        layout.emptyView.setStatusImage(0)
        layout.emptyView.setEmptyBackgroundImage(R.drawable.news_empty_screen)

        layoutManager = LinearLayoutManager(context)
        layout.newsRecyclerView.layoutManager = layoutManager

        newsArrayAdapter = NewsArrayAdapter(object : NewsArrayAdapter.NewsClickListener {
            override fun onArticleClicked(article: Article) {
                // Articles with markdown open in an in-app dialog; those without it are handed to
                // WebViewHelper as a link.
                if (article.markdown != null) {
                    handleArticleClicked(article)
                } else {
                    WebViewHelper.openNewsLink(activity,
                            TennisTabBarActivity::class.java, article)
                }


            }
        })

        layout.newsRecyclerView.adapter = newsArrayAdapter
        layout.newsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // RecyclerView reports only IDLE, DRAGGING and SETTLING, so the page check runs
                // once when a drag begins, not during flings or at rest.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE) return
                handleScrollEvent()
            }

        })

        return layout.root
    }

    fun getIntent(context: Context): Intent {
        return Intent(context, TennisTabBarActivity::class.java)
    }

    private fun handleArticleClicked(article: Article) {
        // Taps within 1000 ms of the last opened dialog are ignored, e.g. taps at 0 ms and 400 ms
        // open just one dialog.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }

        lastClickTime = SystemClock.elapsedRealtime()
        // fragmentManager is force-unwrapped, so the fragment must be attached when an article is
        // tapped.
        NewsArticleDialog.newInstance(article).show(
            fragmentManager!!,
            "fragment_news_article_dialog"
        )
    }

    override fun onResume() {
        super.onResume()

        // reloadData skips its own refreshUi when articles are already held, so this call redraws
        // from DataManager in that case too.
        reloadData()
        refreshUi()

        if (isSelected) {
            UiUtils.setupSponsor(layout.sponsorLayout, Sponsor.SponsorType.NEWS_TOP)
        }
    }

    private fun reloadData() {
        pagination = DataManager.getInstance().enhancedArticlesPagination
        // articlesList holds what the last refreshUi read; before the first refresh it is null,
        // which counts as empty, so a new fragment goes on to the request below.
        if(!isEmpty()) return
        try {
            // No request is made while DataManager has no team; onTeamFetched calls this method
            // again once the team arrives.
            DataManager.getInstance().team?.run {
                if(canStillLoad()) {
                    // With no pagination yet this asks for page 1 with 10 per page; otherwise it
                    // requests the page stored in DataManager.
                    NetworkManager.getEnhancedArticlesServcie().getArticles(
                        id,
                        pagination?.page ?: 1,
                        pagination?.perPage ?: 10
                    )
                    this@TennisNewsFragment.layout.emptyView.setLoading(true)
                }
            }
        } catch (e: IllegalStateException) {
            // On this exception the empty view is shown and the loading flag is not set.
            setupEmptyView()
        }

        refreshUi()
    }

    private fun isEmpty(): Boolean = articlesList?.isEmpty() ?: true

    override fun refreshUi() {
        super.refreshUi()

        // DataManager's list must be non-null here; every article gets the local placeholder image
        // before the list reaches the adapter.
        articlesList = DataManager.getInstance().articles
        articlesList!!.forEach {
            it.localPlaceholderImageId = R.drawable.news_empty_screen
        }
        newsArrayAdapter!!.setArticles(articlesList)

        setupEmptyView()
    }

    private fun setupEmptyView() {
        // The list container and the empty view always take opposite visibilities, both decided by
        // the list just read.
        layout.coordinatorLayout.visibility = if (isEmpty()) View.GONE else View.VISIBLE
        layout.emptyView.visibility = if (isEmpty()) View.VISIBLE else View.GONE
    }

    @Subscribe
    override fun onTabDoubleTapped(events: ScrollEvents.TabDoubleTapped) = layout.coordinatorLayout.smoothScrollTo(0, 0)

    @Subscribe
    fun onNewsFetched(event: TeamsEvent.NewsFetched) {
        layout.emptyView.setLoading(false)
        refreshUi()
    }

    @Subscribe
    fun onTeamFetched(event: TeamsEvent.TeamFetched) {
        reloadData()
    }

    @Subscribe
    fun onGeofenceEnteredEvent(event: EventsEvent.GeofenceEnteredEvent) {
        refreshUi()
    }

    @Subscribe
    fun onGeofenceExitedEvent(event: EventsEvent.GeofenceExitedEvent) {
        // Leaving the geofence also clears the event check-in flag before the redraw.
        EventManager.getInstance().isCheckedIntoEvent = false
        refreshUi()
    }

    @Subscribe
    fun onEnhancedArticlesFetched(event: EnhancedArticleEvents.ArticlesFetched) {
        layout.emptyView.setLoading(false)

        // Clearing isLoadingMore is what lets handleScrollEvent request the following page.
        this.isLoadingMore = false
        this.refreshUi()
    }

    private fun fetchNextPage() {

        DataManager.getInstance().enhancedArticlesPagination?.also {
            // The page is advanced in the shared pagination object before the request, so
            // canStillLoad sees the new page at once; with no pagination nothing happens.
            it.page += 1
            this.isLoadingMore = true
            NetworkManager.getEnhancedArticlesServcie().getArticles(
                DataManager.getInstance().team.id,
                it.page, it.perPage
            )
        }
    }

    // check to see if we need to fetch additional data
    private fun handleScrollEvent() {
        val totalItemCount = layoutManager?.itemCount

        val lastVisibleItemPosition = layoutManager!!.findLastVisibleItemPosition()

        if (totalItemCount == null || isLoadingMore) return
        // With 10 items and a last visible position of 9, 9 + 1 = 10, so the next page is fetched.
        if (totalItemCount == lastVisibleItemPosition + 1 && canStillLoad()) {
            fetchNextPage()
        }
    }

    /**
     * No pagination means nothing has loaded yet, so loading is allowed. Otherwise the article
     * count must differ from total and page must be below totalPages. For example, total 25 with
     * totalPages 3 allows another page at page 2 with 20 articles, while page 3 stops it.
     */
    private fun canStillLoad(): Boolean {
        pagination = DataManager.getInstance().enhancedArticlesPagination
        pagination ?: return true
        pagination?.also {
            if (it.total != DataManager.getInstance().articles.size &&
                it.page < it.totalPages) {
                return true
            }
        }

        return false
    }

    private fun reinitializeArticles() {
        // DataManager outlives the fragment, so resetting here makes the next instance start from
        // page 1 with an empty list.
        DataManager.getInstance().enhancedArticlesPagination = null
        DataManager.getInstance().articles = ArrayList()
    }

    override fun onDestroy() {
        super.onDestroy()

        reinitializeArticles()
    }
}
