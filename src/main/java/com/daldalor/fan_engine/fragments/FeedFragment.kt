/*
 * Shows one feed in a RecyclerView, using the FeedType stored in the fragment arguments to pick a
 * social or a media adapter. On every resume it asks NetworkManager's feeds service for that type,
 * and the reply arrives as a FeedsEvent.FeedFetched at the @Subscribe handler, which gives the
 * adapter a copy sorted newest first. Item events from the adapter callback go through
 * handleFeedInteraction to per-action handlers. These open share sheets, browsers, players or a
 * zoomable image dialog, and they queue analytics events. feedType and the adapter are set
 * together in onViewCreated, so every later step depends on the FEED_TYPE argument that
 * newInstance stores.
 */
package com.daldalor.fan_engine.fragments

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticsSocialEventAction
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.activities.YoutubeVideoPlayerActivity
import com.daldalor.fan_engine.adapters.feed.RecyclerViewAdapter.FeedRecyclerViewAdapter
import com.daldalor.fan_engine.adapters.feed.RecyclerViewAdapter.MediaFeedRecyclerViewAdapter
import com.daldalor.fan_engine.adapters.feed.RecyclerViewAdapter.SocialFeedRecyclerViewAdapter
import com.daldalor.fan_engine.api.events.ScrollEvents
import com.daldalor.fan_engine.api.events.feeds.FeedsEvent
import com.daldalor.fan_engine.api.models.feed.FeedItem
import com.daldalor.fan_engine.api.models.feed.FeedType
import com.daldalor.fan_engine.api.models.feed.GetFeedsRequest
import com.daldalor.fan_engine.services.NetworkManager
import com.daldalor.fan_engine.utilities.ImageHelper
import com.github.chrisbanes.photoview.PhotoView
import com.squareup.otto.Subscribe

class FeedFragment: BaseFragment() {

    /**
     * Created in onViewCreated; its feed property is what the list shows and also where the
     * logging methods read the feed's name and type.
     */
    private lateinit var feedRecyclerViewAdapter: FeedRecyclerViewAdapter

    /**
     * Assigned only when the FEED_TYPE argument deserializes to a FeedType; it filters incoming
     * feed events and decides how videos play.
     */
    lateinit var feedType: FeedType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (arguments?.getSerializable(FEED_TYPE) as? FeedType)?.let {
            feedType = it
            // The when has no else, so it must name every FeedType value; both adapter kinds send
            // every item callback into handleFeedInteraction.
            feedRecyclerViewAdapter = when (feedType) {
                FeedType.TWITTER, FeedType.FACEBOOK, FeedType.INSTAGRAM -> {
                    SocialFeedRecyclerViewAdapter(null) { feedItem: FeedItem,
                                                          socialFeedInteractionKey: SocialFeedInteractionKey ->
                        handleFeedInteraction(feedItem, socialFeedInteractionKey)
                    }
                }
                FeedType.PHOTOS, FeedType.VIDEOS -> {
                    MediaFeedRecyclerViewAdapter(null) { feedItem: FeedItem,
                                                         socialFeedInteractionKey: SocialFeedInteractionKey ->
                        handleFeedInteraction(feedItem, socialFeedInteractionKey)
                    }
                }
            }
            requireView().findViewById<RecyclerView>(R.id.feedRecyclerView).apply{
                adapter = feedRecyclerViewAdapter
                layoutManager = LinearLayoutManager(context)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, not only on creation, so coming back to the screen refreshes
        // the feed; the result arrives later through onFeedLoaded.
        loadFeed(feedType)
    }

    private fun loadFeed(feedType: FeedType) {
        NetworkManager.getFeedsService().getFeed(GetFeedsRequest(type = feedType))
    }

    @Subscribe
    fun onFeedLoaded(feedEvent: FeedsEvent.FeedFetched) {
        val feed = feedEvent.feed
        // A null feed is dropped, and so is a feed of another type, e.g. a PHOTOS feed reaching a
        // fragment showing TWITTER.
        if (feed == null || feed.type != feedType) return

        // copy replaces only the items and keeps the other feed fields, and a null item list stays
        // null; any exception while sorting or assigning is printed and the adapter keeps the feed
        // it had.
        try {
            // Newest items first
            feedRecyclerViewAdapter.feed = feed.copy(items = feed.items?.sortedByDescending { it.publishDate })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Queues a page-view event named after the adapter's current feed; nothing is logged until a
     * feed with a non-null name has loaded, and context!! throws if this runs while detached.
     */
    fun logFeedDisplay(){
        val feed = feedRecyclerViewAdapter.feed
        val feedName = feed?.name

        feed?.let {
            feedName?.let {
                val feedDisplayEvent = AnalyticEventBuilder(context!!).buildPageViewEvent(feedName)
                AnalyticsDataManager.getInstance().addToEventsQueue(feedDisplayEvent)
            }
        }
    }

    /**
     * Inside the inner let, it is the feed type's name (e.g. TWITTER), which is passed with the
     * action and the item link; feed.isSocial only picks the event label.
     */
    private fun logItemInteraction(action: String, data: FeedItem){
        val feed = feedRecyclerViewAdapter.feed
        val feedName = feed?.type?.name

        feed?.let {
            feedName?.let {
                val params = mapOf("URL" to data.link, "Type" to feedName, "Action" to action)
                if(feed.isSocial) {
                    AnalyticsDataManager.getInstance().addToEventsQueue(AnalyticEventBuilder(context!!).buildMediaSocialEvent("Social feed item interaction", it, action, data.link))
                }
                else {
                    AnalyticsDataManager.getInstance().addToEventsQueue(
                        AnalyticEventBuilder(context!!).buildMediaSocialEvent(
                            "Media feed item interaction",
                            it,
                            action,
                            data.link
                        )
                    )
                }
            }
        }
    }

    /**
     * Same shape as logItemInteraction, but the action is always DISPLAY.
     */
    private fun logItemDisplay(data: FeedItem){
        val feed = feedRecyclerViewAdapter.feed
        val feedName = feed?.type?.name

        feed?.let {
            feedName?.let {
                val params = mapOf("URL" to data.link, "Type" to feedName)
                if(feed.isSocial) {
                    AnalyticsDataManager.getInstance().addToEventsQueue(
                        AnalyticEventBuilder(context!!).buildMediaSocialEvent(
                            "Social feed item display",
                            it,
                            AnalyticsSocialEventAction.DISPLAY.action,
                            data.link
                        )
                    )
                }
                else {
                    AnalyticsDataManager.getInstance().addToEventsQueue(
                        AnalyticEventBuilder(context!!).buildMediaSocialEvent(
                            "Media feed item display",
                            it,
                            AnalyticsSocialEventAction.DISPLAY.action,
                            data.link
                        )
                    )
                }
            }
        }
    }

    private fun showFullScreen(image: String) {
        // Inside apply, create() and show() run on the builder itself, so the dialog is built and
        // shown here.
        val alertDialogBuilder = AlertDialog.Builder(context).apply {
            setCancelable(true)
            val dialogView =
                activity!!.layoutInflater.inflate(R.layout.dialog_zoomable_image, null)
            setView(dialogView)
            val photoView = dialogView.findViewById<PhotoView>(R.id.imageView)
            ImageHelper.loadImage(this@FeedFragment.context, image, photoView)

            // The dialog has to exist before the listener that dismisses it is set; a tap outside
            // the photo or outside the dialog closes it.
            val dialog = create()
            photoView.setOnOutsidePhotoTapListener { dialog.dismiss() }
            // A transparent window background leaves only the image visible.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
    }

    /**
     * The single entry point for adapter callbacks; each key maps to exactly one handler.
     */
    private fun handleFeedInteraction(feedItem: FeedItem, feedInteractionKey: SocialFeedInteractionKey) {
        when (feedInteractionKey) {
            SocialFeedInteractionKey.DISPLAY -> handleFeedItemDisplay(feedItem)
            SocialFeedInteractionKey.SHARED -> handleFeedItemShare(feedItem)
            SocialFeedInteractionKey.TAPPED -> handleFeedItemTap(feedItem)
            SocialFeedInteractionKey.FOLLOWED -> handleFeedItemFollow(feedItem)
        }
    }

    private fun handleFeedItemDisplay(feedItem: FeedItem){
        logItemDisplay(feedItem)
    }

    private fun handleFeedItemShare(feedItem: FeedItem) {
        // Shares the item link as plain text through a chooser titled with the share_via string.
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, feedItem.link)
        }

        if (context != null) {
            context?.let {
                it.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        it.getString(R.string.share_via)
                    )
                )
            }
        }
        logItemInteraction(AnalyticsSocialEventAction.SHARED.action, feedItem)
    }

    private fun handleFeedItemFollow(feedItem: FeedItem) {
        // Opens the item link in whichever app handles ACTION_VIEW for that URI.
        val uri: Uri = Uri.parse(feedItem.link)

        val webIntent = Intent(Intent.ACTION_VIEW, uri)

        startActivity(webIntent)
        logItemInteraction(AnalyticsSocialEventAction.FOLLOWED.name, feedItem)
    }

    private fun handleFeedItemTap(feedItem: FeedItem) {
        // Items without mediaContentUrl do nothing on tap and log nothing.
        if (feedItem.mediaContentUrl == null) return

        // In the VIDEOS feed, videos open the in-app YouTube player with the item link; in other
        // feeds they go to an external player with mediaContentUrl. Images open the zoom dialog,
        // and items that are neither are only logged.
        if (feedItem.hasVideo) {
            when (feedType) {
                FeedType.VIDEOS  -> {
                    playYoutubeVideo(feedItem)
                }
                else -> playVideo(feedItem)
            }
        } else if (feedItem.hasImage && feedItem.mediaContentUrl != null) {
            showFullScreen(feedItem.mediaContentUrl)
        }
        logItemInteraction(AnalyticsSocialEventAction.TAPPED.action, feedItem)
    }

    private fun playVideo(feedItem: FeedItem) {
        val uri: Uri? = Uri.parse(feedItem.mediaContentUrl)
        uri?.let {
            val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setDataAndType(uri, "video/*")
            context?.startActivity(intent)
            logItemInteraction(AnalyticsSocialEventAction.VIDEO_PAY.name, feedItem)
        }
    }

    private fun playYoutubeVideo(feedItem: FeedItem) {
        // Passes the item link, not mediaContentUrl, to the player.
        val intent = YoutubeVideoPlayerActivity.getIntent(context, feedItem.link)
        context?.startActivity(intent)
        logItemInteraction(AnalyticsSocialEventAction.YOUTUBE_VIDEO_PLAY.name, feedItem)
    }

    /**
     * Actions the adapters report for an item; handleFeedInteraction maps each one to a handler.
     */
    enum class SocialFeedInteractionKey {
        TAPPED,
        SHARED,
        FOLLOWED,
        DISPLAY
    }

    @Subscribe
    override fun onTabDoubleTapped(events: ScrollEvents.TabDoubleTapped) {
        // Scrolls back to position 0, which holds the newest item after the descending sort in
        // onFeedLoaded.
        requireView().findViewById<RecyclerView>(R.id.feedRecyclerView).smoothScrollToPosition(0)
    }

    companion object {
        private const val FEED_TYPE = "FEED_TYPE"

        fun newInstance(
            feedType: FeedType,
        ): FeedFragment {
            return FeedFragment().also {
                // Stores the type under FEED_TYPE, the key onViewCreated reads, so a fragment made
                // without this factory has no feed type.
                it.arguments = bundleOf(FEED_TYPE to feedType)
            }
        }
    }
}
