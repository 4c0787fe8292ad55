package com.daldalor.fan_engine.api.models.rewardscode

import com.daldalor.fan_engine.api.models.user.Balance
import com.google.gson.annotations.SerializedName

/**
 * The points the code gave and the fan's balance after redeeming it.
 */
data class RedeemRewardsCodeResponse(
    @SerializedName("rewards_points_earned")
    val rewardsPointsEarned: Int?,
    val balance: Balance?
)
