/*
 * Creates rows for a social feed, sending sponsor view types to the shared sponsor cell first and
 * then choosing the holder class by the feed's type. Facebook, Twitter and Instagram feeds get
 * their own holders on the social layout, and any other type, or no feed, gets an empty holder.
 * For a feed of another type, the row view is also made tappable so that each tap queues an
 * analytics event.
 */
package com.daldalor.fan_engine.adapters.feed.RecyclerViewAdapter

import android.view.LayoutInflater
import android.view.ViewGroup

import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticMediaSocialEventType
import daldalor.analyticsengine.analytics.models.AnalyticsSocialEventAction

import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.adapters.feed.ViewHolder.EmptyFeedRecyclerViewHolder
import com.daldalor.fan_engine.adapters.feed.ViewHolder.FacebookFeedRecyclerViewHolder
import com.daldalor.fan_engine.adapters.feed.ViewHolder.FeedRecyclerAdapterViewHolder
import com.daldalor.fan_engine.adapters.feed.ViewHolder.InstagramFeedRecyclerViewHolder
import com.daldalor.fan_engine.adapters.feed.ViewHolder.TwitterFeedRecyclerViewHolder
import com.daldalor.fan_engine.api.models.feed.Feed
import com.daldalor.fan_engine.api.models.feed.FeedItem
import com.daldalor.fan_engine.api.models.feed.FeedType
import com.daldalor.fan_engine.fragments.FeedFragment

class SocialFeedRecyclerViewAdapter(feed: Feed?, listener: (FeedItem, FeedFragment.SocialFeedInteractionKey) -> Unit) :
    FeedRecyclerViewAdapter(feed, listener) {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FeedRecyclerAdapterViewHolder {

        if (shouldDisplaySponsor(viewType)){
            return  createSponsorFeedRecyclerViewHolder(parent)
        }

        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_feed_social_item, parent, false)

        // Each branch returns, so the code below runs only when the feed is null or its type
        // matched none of the three.
        feed?.let { feed ->

            when(feed.type){
                FeedType.FACEBOOK -> return FacebookFeedRecyclerViewHolder(feed, bitmapCache, listener, view)
                FeedType.TWITTER -> return TwitterFeedRecyclerViewHolder(feed, bitmapCache, listener, view)
                FeedType.INSTAGRAM -> return InstagramFeedRecyclerViewHolder(feed, bitmapCache, listener, view)
                else -> {}
            }
        }

        feed?.let { feed ->
            view?.setOnClickListener{
                // A tap builds a tapped-action event tagged with the feed type's name and the
                // feed's URL and adds it to the shared analytics queue.
                val builder = AnalyticEventBuilder(view.context)
                val socialMediaFeedEvent = builder.buildMediaSocialEvent(AnalyticMediaSocialEventType.socialFeedItemDisplay.impression,
                    feed.type!!.name, AnalyticsSocialEventAction.TAPPED.action, feed.url)
                AnalyticsDataManager.getInstance().addToEventsQueue(socialMediaFeedEvent)
            }
        }

        // The empty holder is given no feed even when one is set.
        return EmptyFeedRecyclerViewHolder(null, bitmapCache, listener, view)
    }
}
