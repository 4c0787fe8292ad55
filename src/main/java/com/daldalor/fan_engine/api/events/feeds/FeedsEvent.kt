/*
 * Events for feed results: either a list of fetched feeds or one feed, which may be null.
 */
package com.daldalor.fan_engine.api.events.feeds

import com.daldalor.fan_engine.api.events.BaseEvent
import com.daldalor.fan_engine.api.models.feed.Feed

abstract class FeedsEvent : BaseEvent() {
    class FeedsFetched(val feeds: List<Feed>) : FeedsEvent()
    class FeedFetched(val feed: Feed?) : FeedsEvent()
}
