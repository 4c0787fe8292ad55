/*
 * Binds a media feed row whose widgets are looked up by id in the inflated item layout. The shared
 * bind runs first, then the description is hidden when it ends up empty. For video items, Glide
 * loads a bitmap from the media content URL, sized to the video's width and height, into the same
 * image widget used for photos.
 */
package com.daldalor.fan_engine.adapters.feed.ViewHolder

import android.graphics.Bitmap
import android.util.LruCache
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.api.models.feed.Feed
import com.daldalor.fan_engine.api.models.feed.FeedItem
import com.daldalor.fan_engine.fragments.FeedFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.tylersuehr.socialtextview.SocialTextView

class MediaFeedRecyclerViewHolder(
    feed: Feed,
    bitmapCache: LruCache<String, Bitmap>,
    listener: (item: FeedItem, key: FeedFragment.SocialFeedInteractionKey) -> Unit,
    itemView: View
) : FeedRecyclerAdapterViewHolder(feed, bitmapCache, listener, itemView){

    /**
     * findViewById runs once, when the holder is created, so the layout must contain all five ids.
     */
    override val description: SocialTextView = itemView.findViewById(R.id.description)

    override val image: ImageView = itemView.findViewById(R.id.image)

    override val videoOverlay: View = itemView.findViewById(R.id.videoOverlay)

    override val publishDate: TextView = itemView.findViewById(R.id.publishDate)

    override val shareButton: Button = itemView.findViewById(R.id.shareButton)

    /**
     * Visibility is set on every bind because a recycled row may still carry the state from its
     * previous item.
     */
    override fun bind(feedItem: FeedItem) {
        super.bind(feedItem)

        // This reads the text after super.bind has set it, so an item with a null or empty
        // description hides the widget.
        if (description.text.isNullOrEmpty()) {
            description.visibility = View.GONE
        } else {
            description.visibility = View.VISIBLE
        }
    }

    /**
     * Glide loads the media URL as a bitmap, sized by video width and height, fitted to center and
     * cross-faded into the image.
     */
    override fun loadImageFromVideo(feedItem: FeedItem) {
        Glide.with(itemView.context)
            .asBitmap()
            .load(feedItem.mediaContentUrl)
            .apply(RequestOptions.overrideOf(feedItem.videoWidth, feedItem.videoHeight))
            .apply(RequestOptions.fitCenterTransform())
            .transition(BitmapTransitionOptions.withCrossFade())
            .into(image)
    }
}
