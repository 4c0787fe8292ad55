package com.daldalor.tennis_app.api.models

import com.google.gson.annotations.SerializedName

/**
 * Body of bulk_follow_players: every player the device follows.
 */
data class TennisPlayerBulkFollow(
    @SerializedName("player_ids")
    val playerIds: Set<String>
)
