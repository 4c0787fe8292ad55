package com.daldalor.tennis_app.api.models

import com.google.gson.annotations.SerializedName

/**
 * Body of the single follow and unfollow calls; follows are kept per device push token.
 */
data class TennisPlayerFollow(
    @SerializedName("player_id")
    val playerId: String,
    @SerializedName("push_token")
    val pushToken: String
)
