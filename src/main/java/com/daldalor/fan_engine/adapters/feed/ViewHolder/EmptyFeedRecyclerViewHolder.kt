/*
 * Supplies a feed row holder whose description, image, overlay, date and share widgets are built
 * fresh from the item view's context instead of being looked up in a layout, so the shared bind
 * logic runs against views that are never added to the row. Its video-thumbnail hook does nothing.
 */
package com.daldalor.fan_engine.adapters.feed.ViewHolder

import android.graphics.Bitmap
import android.util.LruCache
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.daldalor.fan_engine.api.models.feed.Feed
import com.daldalor.fan_engine.api.models.feed.FeedItem
import com.daldalor.fan_engine.fragments.FeedFragment
import com.tylersuehr.socialtextview.SocialTextView

/**
 * The feed may be null, which the base link handler treats like an unknown feed type, so mention
 * and hashtag taps open nothing.
 */
class EmptyFeedRecyclerViewHolder(
    feed: Feed?,
    bitmapCache: LruCache<String, Bitmap>,
    listener: (item: FeedItem, key: FeedFragment.SocialFeedInteractionKey) -> Unit,
    itemView: View
) : FeedRecyclerAdapterViewHolder(feed, bitmapCache, listener, itemView) {

    override fun loadImageFromVideo(feedItem: FeedItem) {
        // Not implemented
    }

    override val description = SocialTextView(itemView.context)

    override val image = ImageView(itemView.context)

    override val videoOverlay = View(itemView.context)

    override val publishDate = TextView(itemView.context)

    override val shareButton = Button(itemView.context)
}
