package com.daldalor.tennis_app.api.events

import com.daldalor.fan_engine.api.events.BaseEvent
import com.daldalor.tennis_app.api.models.Gaming
import com.daldalor.tennis_app.api.models.Match
import com.daldalor.tennis_app.api.models.PlayerPortalAuthInfo
import com.daldalor.tennis_app.api.models.PlayerPortalConfig
import com.daldalor.tennis_app.api.models.PracticeMatch
import com.daldalor.tennis_app.api.models.TennisPlayer
import com.daldalor.tennis_app.api.models.TournamentDetails
import com.google.gson.JsonObject

/**
 * Results of TennisService and TicketmasterService. A failed call posts the same event with a null
 * payload, with or without an error attached.
 */
abstract class TennisEvents : BaseEvent() {
    class TournamentDetailsFetched(
        @JvmField val tournamentId: String?,
        @JvmField val tournamentDetails: TournamentDetails?
    ) : TennisEvents()

    class MatchesFetched(@JvmField val matches: List<Match>?) : TennisEvents()

    class PracticeMatchesFetched(@JvmField val practiceMatches: List<PracticeMatch>?) : TennisEvents()

    class PlayersFetched(@JvmField val players: List<TennisPlayer>?) : TennisEvents()

    /**
     * isLiveUpdate is true for socket updates and for the debug update loop. gaming is the open
     * streak point carried by this update.
     */
    class MatchFetched(
        @JvmField val matchId: String?,
        @JvmField val match: Match?,
        @JvmField val isLiveUpdate: Boolean,
        @JvmField val gaming: Gaming?
    ) : TennisEvents()

    class PlayerFetched(
        @JvmField val playerId: String?,
        @JvmField val player: TennisPlayer?
    ) : TennisEvents()

    class PlayerFollowed(
        @JvmField val playerId: String?,
        @JvmField val follow: Boolean
    ) : TennisEvents()

    class PlayersFollowed(
        @JvmField val playerIds: Set<String>?,
        @JvmField val follow: Boolean
    ) : TennisEvents()

    class PlayerPortalSignedIn(@JvmField val authInfo: PlayerPortalAuthInfo?) : TennisEvents()

    class PlayerPortalConfigFetched(@JvmField val config: PlayerPortalConfig?) : TennisEvents()

    /**
     * The raw Discovery API answer; the parsed events are kept by TennisDataManager.
     */
    class TicketmasterEventFetched(@JvmField val response: JsonObject?) : TennisEvents()
}
