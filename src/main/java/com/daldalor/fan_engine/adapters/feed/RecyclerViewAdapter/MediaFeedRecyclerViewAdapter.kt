/*
 * Creates rows for a media feed. Sponsor view types get the shared sponsor cell, and every other
 * row inflates the media layout and gets a media holder, or an empty holder when no feed is set.
 */
package com.daldalor.fan_engine.adapters.feed.RecyclerViewAdapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.adapters.feed.ViewHolder.EmptyFeedRecyclerViewHolder
import com.daldalor.fan_engine.adapters.feed.ViewHolder.FeedRecyclerAdapterViewHolder
import com.daldalor.fan_engine.adapters.feed.ViewHolder.MediaFeedRecyclerViewHolder
import com.daldalor.fan_engine.api.models.feed.Feed
import com.daldalor.fan_engine.api.models.feed.FeedItem
import com.daldalor.fan_engine.fragments.FeedFragment

class MediaFeedRecyclerViewAdapter(feed: Feed?, listener: (FeedItem, FeedFragment.SocialFeedInteractionKey) -> Unit) :
    FeedRecyclerViewAdapter(feed, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedRecyclerAdapterViewHolder {

        if (shouldDisplaySponsor(viewType)){
            return  createSponsorFeedRecyclerViewHolder(parent)
        }

        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.cell_feed_media_item, parent, false)

        // The holder keeps the feed that was set when it was created, so holders made before a
        // later feed assignment still refer to the earlier feed.
        return feed?.let {
            MediaFeedRecyclerViewHolder(it, bitmapCache, listener, view)
        } ?: EmptyFeedRecyclerViewHolder(null, bitmapCache, listener, view)
    }

}
