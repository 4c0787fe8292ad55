/*
 * Serializable pick naming a match, tournament, team and guess.
 */
package com.daldalor.tennis_app.api.models

import java.io.Serializable

data class DailyPickEntry(
    var matchId : String,
    var tournamentId : String,
    var teamId : String,
    var guess : String
): Serializable
