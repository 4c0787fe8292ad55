/*
 * Event types for daily picks network results: an entry post that succeeded or failed, an entry
 * fetch that succeeded or failed, and an odds fetch that succeeded or failed. Each one extends
 * DailyPicksEvents, which is itself a BaseEvent. Every failure event carries a nullable
 * RetrofitErrorEvent.
 */
package com.daldalor.tennis_app.api.events

import com.daldalor.fan_engine.api.events.BaseEvent
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent
import com.daldalor.tennis_app.api.models.BracketOdds
import com.daldalor.tennis_app.api.models.DailyPicksGetResponse
import com.daldalor.tennis_app.api.models.DailyPicksPostResponse

//region DailyPicks
open class DailyPicksEvents : BaseEvent() {
    class DailyPicksEntryPosted(var postResponse: DailyPicksPostResponse) : DailyPicksEvents()
    class DailyPicksEntryFetched(
        var getResponse: List<DailyPicksGetResponse>
    ) : DailyPicksEvents()

    class DailyPicksEntryPostFailed(var errorResponse: RetrofitErrorEvent?) : DailyPicksEvents()
    class DailyPicksEntryGetFailed(var errorResponse: RetrofitErrorEvent?) : DailyPicksEvents()
    /**
     * The odds list is nullable, separate from the dedicated odds fetch error event.
     */
    class DailyPicksOddsFetched(var oddsFetched : List<BracketOdds>?) : DailyPicksEvents()
    class DailyPicksOddsFetchError(var errorResponse: RetrofitErrorEvent?) : DailyPicksEvents()
}
//endregion
