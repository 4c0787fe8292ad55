package com.daldalor.tennis_app.api.models

/**
 * Tabs of the tournament screen. titleId is an app string key, resolved through AppStringManager.
 */
enum class TournamentTabEnum(val titleId: String) {
    SCORES("tennis.tournament.tab.scores"),
    DRAWS("tennis.tournament.tab.draws"),
    PLAYERS("tennis.tournament.tab.players"),
    PRACTICE("tennis.tournament.tab.practice")
}
