package com.daldalor.fan_engine.api.models.rewardscode

/**
 * A fan's request to redeem a rewards code; both values travel as query parameters.
 */
data class RedeemRewardsCodeRequest(
    val fanId: String,
    val code: String
)
