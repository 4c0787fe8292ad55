/*
 * Sends daily-pick guesses, fetches a team's saved picks and fetches match odds from a game server
 * through the StreakEndpoints Retrofit interface. None of the calls returns its result; each is
 * enqueued asynchronously, and its callback posts a DailyPicksEvents success or failure event on
 * the shared main bus. Callers therefore subscribe to those events instead of waiting on the
 * method. The companion builds the endpoint once, choosing the base URL from the saved server
 * preference and AccountManager.customUrlOr.
 */
package com.daldalor.tennis_app.services

import android.util.Log

import daldalor.core.GsonFactory
import daldalor.core.org.apache.commons.StringUtils

import com.daldalor.fan_engine.FileContentReader
import com.daldalor.fan_engine.api.core.RetrofitCallback
import com.daldalor.fan_engine.api.core.RetrofitResponse
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent
import com.daldalor.fan_engine.managers.AccountManager
import com.daldalor.fan_engine.utilities.MainBus
import com.daldalor.fan_engine.utilities.PreferenceUtils
import com.daldalor.tennis_app.api.endpoints.StreakEndpoints
import com.daldalor.tennis_app.api.events.DailyPicksEvents
import com.daldalor.tennis_app.api.models.BracketOdds
import com.daldalor.tennis_app.api.models.DailyPickEntry
import com.daldalor.tennis_app.api.models.DailyPicksGetResponse
import com.daldalor.tennis_app.api.models.DailyPicksPostResponse

/**
 * Preference key holding the account server URL; gameUrl compares its value with AccountManager's
 * DEV server URL.
 */
private const val PREF_SERVER_URL = "PREF_SERVER_URL"

class DailyPicksService {

    /**
     * Base URLs for the daily picks game server, one for each account server environment.
     */
    enum class GameServerUrl(val url:String) {
        DEV ("https://games-dev.example/"),
        PRODUCTION ("https://games-prod.example/")
    }

    companion object {

        /**
         * Built when the companion is first initialized, so gameUrl runs only at that moment and
         * all three calls share this instance; a later change to the saved preference has no
         * effect unless api is reassigned.
         */
        var api: StreakEndpoints =
            FileContentReader.RetrofitFactoryForUrl.getRetrofitIntance(gameUrl())
                .create(StreakEndpoints::class.java)

        private fun gameUrl() : String {
            val serverEnv = PreferenceUtils.getPreferenceStr(PREF_SERVER_URL)
            var gameEnv: String

            // Example: a saved value equal to AccountManager.Server.DEV.url selects
            // GameServerUrl.DEV. Any other non-empty value, and an empty or missing one, selects
            // PRODUCTION.
            gameEnv = if(StringUtils.isNotEmpty(serverEnv)) {
                if(StringUtils.equals(serverEnv, AccountManager.Server.DEV.url)) GameServerUrl.DEV.url else GameServerUrl.PRODUCTION.url
            } else {
                GameServerUrl.PRODUCTION.url
            }
            // The environment URL is passed to customUrlOr, and its return value becomes the
            // Retrofit base URL.
            return AccountManager.getInstance().customUrlOr(gameEnv)
        }

        /**
         * All entries go out in a single request. Success posts DailyPicksEntryPosted with the
         * response; failure posts DailyPicksEntryPostFailed with the possibly null error.
         */
        fun postGuess(entries: List<DailyPickEntry>) {
                val postCall = api.postDailyPicksGuess(entries)
                postCall.enqueue(RetrofitCallback<DailyPicksPostResponse>(object: RetrofitResponse<DailyPicksPostResponse> {
                override fun onSuccess(postResponse: DailyPicksPostResponse) {
                    Log.d("DailyPicksService: ", "postGuess: onSuccess: " + postResponse.identifiers.size + " " + postResponse)
                    MainBus.getBus().post(DailyPicksEvents.DailyPicksEntryPosted(postResponse))
                }

                override fun onFailure(error: RetrofitErrorEvent?) {
                    Log.d("DailyPicksService: ", "postGuess: onFailure: " + error?.errorMessage)
                    MainBus.getBus().post((DailyPicksEvents.DailyPicksEntryPostFailed(error)))
                }
            }))
        }

        /**
         * Fetches the pick entries for one team and posts the list as DailyPicksEntryFetched, or
         * posts DailyPicksEntryGetFailed with the error.
         */
        fun getPicks(teamId:String) {
            val getCall = api.getDailyPicksEntries(teamId)
            getCall.enqueue(RetrofitCallback<List<DailyPicksGetResponse>>(object: RetrofitResponse<List<DailyPicksGetResponse>> {
                override fun onSuccess(getResponse: List<DailyPicksGetResponse>) {
                    Log.d("DailyPicksService: ", "dailypicks: getPicks: onSuccess : " + getResponse.size + " " + getResponse)
                    MainBus.getBus().post(DailyPicksEvents.DailyPicksEntryFetched (getResponse))
                }

                override fun onFailure(error: RetrofitErrorEvent?) {
                    Log.d("DailyPicksService: ", "dailypicks: getPicks: onFailure : " + error?.errorMessage)
                    MainBus.getBus().post(DailyPicksEvents.DailyPicksEntryGetFailed(error))
                }
            }))
        }

        fun getOdds(matchId: String) {
            val oddsCall = api.getOdds(matchId)
            oddsCall.enqueue((RetrofitCallback<List<BracketOdds>>(object: RetrofitResponse<List<BracketOdds>>{
                // The response here is nullable, and it is forwarded to DailyPicksOddsFetched
                // without a null check.
                override fun onSuccess(response: List<BracketOdds>?) {
                    Log.v("odds_data", GsonFactory.toJson(response))
                    MainBus.getBus().post(DailyPicksEvents.DailyPicksOddsFetched(response))
                }

                override fun onFailure(error: RetrofitErrorEvent?) {
                    Log.v("odds_data", GsonFactory.toJson(error))
                    MainBus.getBus().post(DailyPicksEvents.DailyPicksOddsFetchError(error))
                }
            })))
        }
    }
}
