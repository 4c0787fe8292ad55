/*
 * One stored pick as returned by the server. Each SerializedName maps a BracketEntry_-prefixed
 * JSON key to a shorter property name. The created, updated and resolved timestamps stay as raw
 * Strings with no parsing here. The object is Serializable, so it can be passed on as a whole.
 */
package com.daldalor.tennis_app.api.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DailyPicksGetResponse(
    @SerializedName("BracketEntry_correct") val correct : Boolean,
    @SerializedName("BracketEntry_created_at") val createdAt : String,
    @SerializedName("BracketEntry_fan_id") val fanId: String,
    @SerializedName("BracketEntry_guess") val guess: String,
    @SerializedName("BracketEntry_id") val id: String,
    @SerializedName("BracketEntry_match_id") val matchId: String,
    @SerializedName("BracketEntry_resolved_at") val resolvedAt : String,
    @SerializedName("BracketEntry_team_id") val teamId: String,
    @SerializedName("BracketEntry_tournament_id") val tournamentId: String,
    @SerializedName("BracketEntry_updated_at") val updatedAt : String
) : Serializable
