/*
 * Calls the rally streak game server through a StreakEndpoints instance built once in the
 * companion. The calls cover fetching entries, posting a guess and fetching fan scores by
 * tournament or match. Every call is an enqueued Retrofit request that returns immediately.
 * postGuess reports both outcomes as RallyStreakGameEvents on the main bus, and getCurrentStreak
 * reports only success. getFanScroByTournamentId writes its outcome to the verbose log and posts
 * nothing.
 */
package com.daldalor.tennis_app.services

import android.util.Log

import daldalor.core.GsonFactory

import com.daldalor.fan_engine.FileContentReader
import com.daldalor.fan_engine.api.core.RetrofitCallback
import com.daldalor.fan_engine.api.core.RetrofitResponse
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent
import com.daldalor.fan_engine.managers.AccountManager
import com.daldalor.fan_engine.utilities.MainBus
import com.daldalor.tennis_app.api.endpoints.StreakEndpoints
import com.daldalor.tennis_app.api.events.RallyStreakGameEvents
import com.daldalor.tennis_app.api.models.RallyStreakEntry
import com.daldalor.tennis_app.api.models.RallyStreakScore

class StreakService {

    /**
     * A separate enum from DailyPicksService.GameServerUrl, and its PRODUCTION host differs from
     * that one.
     */
    enum class GameServerUrl(val url: String) {
        DEV ("https://games-dev.example/"),
        PRODUCTION ("https://games.example/")
    }

    companion object {

        /**
         * Created on first use of the companion and points at the PRODUCTION game server (or the custom server).
         */
        var api: StreakEndpoints =
            FileContentReader.RetrofitFactoryForUrl.getRetrofitIntance(gameUrl())
                .create(StreakEndpoints::class.java)

        /**
         * Unlike DailyPicksService, this ignores a saved DEV server preference.
         */
        private fun gameUrl() : String {
            return AccountManager.getInstance().customUrlOr(GameServerUrl.PRODUCTION.url)
        }

        fun getEntry(entryId: String) {
            val entry = api.getEntry(entryId)
            entry.enqueue(RetrofitCallback<RallyStreakEntry>(object: RetrofitResponse<RallyStreakEntry> {
                override fun onSuccess(entry: RallyStreakEntry?) {
                }

                override fun onFailure(error: RetrofitErrorEvent?) {
                }
            }))
        }

        fun getEntries() {
            val entries = api.getEntries()
            entries.enqueue(RetrofitCallback<List<RallyStreakEntry>>(object: RetrofitResponse<List<RallyStreakEntry>> {
                override fun onSuccess(entry: List<RallyStreakEntry>?) {
                }

                override fun onFailure(error: RetrofitErrorEvent?) {
                }
            }))
        }

        /**
         * Submits one guess. Subscribers get the outcome only through the main bus.
         */
        fun postGuess(rallyStreakEntry: RallyStreakEntry) {
            val postCall = api.postGuess(rallyStreakEntry)
            postCall.enqueue(
                RetrofitCallback<RallyStreakEntry>(object:
                    RetrofitResponse<RallyStreakEntry> {
                    // The response is nullable and is posted as is inside RallyStreakEntryFetched.
                    override fun onSuccess(response: RallyStreakEntry?) {
                            MainBus.getBus().post(RallyStreakGameEvents.RallyStreakEntryFetched(response))
                    }

                    // The failure event carries the entry that was submitted rather than the
                    // error, so subscribers learn which guess failed but get no error details.
                    override fun onFailure(error: RetrofitErrorEvent?) {
                        MainBus.getBus().post(RallyStreakGameEvents.EventFetchRallyStreakFailed(rallyStreakEntry))
                    }
                })
            )
        }

        /**
         * Requests the fan score for a whole tournament. Both the score and any error are only
         * serialized with GsonFactory to the current_streak log.
         */
        fun getFanScroByTournamentId(tournamentId:String) {
            val call = api.getFanScoreForTournament(tournamentId)
            call.enqueue(RetrofitCallback<RallyStreakScore>(object: RetrofitResponse<RallyStreakScore> {
                override fun onSuccess(response: RallyStreakScore?) {
                    Log.v("current_streak", GsonFactory.toJson(response))
                }

                override fun onFailure(error: RetrofitErrorEvent?) {
                    Log.v("current_streak", GsonFactory.toJson(error))
                }
            }))
        }

        /**
         * The match id is logged before the request is enqueued. A successful score, possibly
         * null, is posted as RallyFanScoreByMatchFetched. A failure is only logged, so subscribers
         * receive no event in that case.
         */
        fun getCurrentStreak(matchId:String) {
            val matchListCall = api.getFanScoreForMatch(matchId)
            Log.v("current_streak", "MatchID: " + matchId)
            matchListCall.enqueue(RetrofitCallback<RallyStreakScore>(object: RetrofitResponse<RallyStreakScore> {
                override fun onSuccess(response: RallyStreakScore?) {
                    Log.v("current_streak", GsonFactory.toJson(response))
                    MainBus.getBus().post(RallyStreakGameEvents.RallyFanScoreByMatchFetched(response))
                }

                override fun onFailure(error: RetrofitErrorEvent?) {
                    Log.v("current_streak", GsonFactory.toJson(error))
                }
            }))
        }
    }
}
