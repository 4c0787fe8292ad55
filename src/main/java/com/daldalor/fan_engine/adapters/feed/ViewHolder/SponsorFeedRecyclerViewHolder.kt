/*
 * Shows a sponsor banner row on top of the feed holder base. Only the image view comes from the
 * layout. The other views the base requires are detached instances created from the context, which
 * satisfies its contract. bind(Sponsor) reveals the sponsor container, loads the banner bitmap
 * fitted to the display width at a height of 40 px, and on tap queues an analytics event and opens
 * the sponsor's link. Video frames are never loaded for these rows.
 */
package com.daldalor.fan_engine.adapters.feed.ViewHolder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticsSponsorEventType
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.api.models.Sponsor
import com.daldalor.fan_engine.api.models.feed.Feed
import com.daldalor.fan_engine.api.models.feed.FeedItem
import com.daldalor.fan_engine.fragments.FeedFragment
import com.daldalor.fan_engine.utilities.WebViewHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.tylersuehr.socialtextview.SocialTextView
import android.graphics.Bitmap
import android.util.LruCache

class SponsorFeedRecyclerViewHolder(feed: Feed?,
                                    bitmapCache: LruCache<String, Bitmap>,
                                    listener: (FeedItem, FeedFragment.SocialFeedInteractionKey) -> Unit,
                                    itemView: View) :

    FeedRecyclerAdapterViewHolder(
        feed, bitmapCache, listener, itemView) {

    /**
     * These four views are never attached to the row's layout, so anything the base class writes
     * to them has no visible effect.
     */
    override val description: SocialTextView = SocialTextView(itemView.context)
    override val image: ImageView = itemView.findViewById(R.id.sponsorImageView)
    override val videoOverlay: View = View(itemView.context)
    override val publishDate: TextView = TextView(itemView.context)
    override val shareButton: Button = Button(itemView.context)

    fun bind(sponsor: Sponsor) {

        itemView.findViewById<LinearLayout>(R.id.sponsorView).visibility = View.VISIBLE
        val requestOptions = RequestOptions()
        requestOptions.fitCenter()
        val transitionOptions = DrawableTransitionOptions.withCrossFade()
        // The height of 40 is in pixels, not dp, so the banner's on-screen size changes with
        // screen density.
        requestOptions.override(itemView.context.resources.displayMetrics.widthPixels, 40)

        Glide.
            with(itemView.context)
            .asBitmap()
            .load(sponsor.imageUrl)
            .apply(requestOptions)
            .into(image)

        // The listener is set on each bind so it captures the sponsor currently shown. The
        // analytics event is queued before the link opens, so the tap is recorded before the app
        // hands off to the link.
        image.setOnClickListener { v ->
            sponsor?.let {
                AnalyticsDataManager.getInstance().addToQueueIfCan(
                        AnalyticEventBuilder(itemView.context)
                                .buildSponsorEvent(AnalyticsSponsorEventType.sponsorBannerTapped, it.id, it.name,
                                        it.getLocationFromKey(sponsor.key), sponsor.key),
                        v, sponsor, AnalyticsSponsorEventType.sponsorBannerTapped.event)

                WebViewHelper.openLink(itemView.context, sponsor.url) }
        } ;
    }

    /**
     * This is a no-op because sponsor rows have no video thumbnail.
     */
    override fun loadImageFromVideo(feedItem: FeedItem) {}

}
