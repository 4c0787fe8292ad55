/*
 * Holds one fan's guess for a match and team, with nullable fields for its timestamps and its
 * correctness result.
 */
package com.daldalor.tennis_app.api.models

data class RallyStreakEntry(
        var id: String?,
        var entryHash: String?,
        var matchId: String,
        var tournamentId: String,
        var guess: String,
        var fanId: String,
        var teamId: String,
        var createdAt: String?,
        var updateAt: String?,
        var resolvedAt: String?,
        var correct: Boolean?
)
