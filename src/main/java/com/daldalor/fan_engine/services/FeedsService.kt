/*
 * Requests feeds asynchronously and posts the result to bus as a FeedsEvent, either as the whole
 * list or as only its first entry. Both methods send the same query built from a GetFeedsRequest
 * and differ only in the event they post. On failure neither method posts an event; the error is
 * only queued as an analytics error event, so subscribers receive nothing.
 */
package com.daldalor.fan_engine.services

import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager

import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.api.core.ApiResponse
import com.daldalor.fan_engine.api.core.RetrofitCallback
import com.daldalor.fan_engine.api.core.RetrofitFactory
import com.daldalor.fan_engine.api.core.RetrofitResponse
import com.daldalor.fan_engine.api.endpoints.FeedsEndpoints
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent
import com.daldalor.fan_engine.api.events.feeds.FeedsEvent
import com.daldalor.fan_engine.api.models.feed.Feed
import com.daldalor.fan_engine.api.models.feed.GetFeedsRequest

class FeedsService: BaseService() {

    /**
     * The endpoint is created on first use rather than when the service is constructed.
     */
    private val api: FeedsEndpoints by lazy { RetrofitFactory.getInstance().create(FeedsEndpoints::class.java) }

    fun getFeeds(request: GetFeedsRequest) {
        // The type's name is lowercased and then capitalized, so a name like PHOTO_ALBUM is sent
        // as Photo_album. A null type sends null.
        api.getFeeds(
            request.isSocial,
            request.type?.name?.toLowerCase()?.capitalize(),
            request.limit,
            request.limit
        ).enqueue(RetrofitCallback(object :
            RetrofitResponse<ApiResponse<List<Feed>>> {
            override fun onSuccess(response: ApiResponse<List<Feed>>) {
                bus.post(FeedsEvent.FeedsFetched(response.data))
            }

            override fun onFailure(error: RetrofitErrorEvent?) {
                // error may be null, and in that case a null message is queued.
                AnalyticsDataManager.getInstance().addToEventsQueue(AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error?.errorMessage, FeedsService::class.java.canonicalName, Thread.currentThread().stackTrace[2].lineNumber, Thread.currentThread().stackTrace[2].methodName))
            }
        }))
    }

    fun getFeed(request: GetFeedsRequest) {
        api.getFeeds(
            request.isSocial,
            request.type?.name?.toLowerCase()?.capitalize(),
            request.limit,
            request.limit
        ).enqueue(RetrofitCallback(object :
            RetrofitResponse<ApiResponse<List<Feed>>> {
            override fun onSuccess(response: ApiResponse<List<Feed>>) {
                // An empty list posts FeedFetched(null).
                bus.post(FeedsEvent.FeedFetched(response.data.firstOrNull()))
            }

            override fun onFailure(error: RetrofitErrorEvent?) {
                AnalyticsDataManager.getInstance().addToEventsQueue(AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error?.errorMessage, FeedsService::class.java.canonicalName, Thread.currentThread().stackTrace[2].lineNumber, Thread.currentThread().stackTrace[2].methodName))
            }
        }))
    }

}
