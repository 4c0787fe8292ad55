/*
 * Holds one fan's score and streak record tied to a match, tournament and team; every field is
 * mutable.
 */
package com.daldalor.tennis_app.api.models

data class RallyStreakScore(
    var id:String,
    var fanId:String,
    var matchId:String,
    var tournamentId:String,
    var teamId:String,
    var score:Int,
    var longestStreak:Int,
    var createdAt:String,
    var updatedAt:String,
    var currentStreak:String
)
