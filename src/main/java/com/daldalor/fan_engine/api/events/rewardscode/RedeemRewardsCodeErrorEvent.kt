package com.daldalor.fan_engine.api.events.rewardscode

import com.daldalor.fan_engine.api.events.RetrofitErrorEvent

/**
 * Represents an error event that occurs when attempting to redeem a rewards code.
 */
class RedeemRewardsCodeErrorEvent(errorCode: Int, errorMessage: String?) : RetrofitErrorEvent(errorCode, errorMessage) {

    /**
     * Represents the possible error types that can occur when redeeming a rewards code.
     */
    enum class RedeemRewardsErrorType {
        INVALID, // The rewards code is invalid.
        ALREADY_USED, // The rewards code has already been used.
        UNKNOWN // Unknown error.
    }

    /**
     * Returns the specific error type based on the error message.
     *
     * @return The specific error type.
     */
    val redeemRewardsCodeErrorType: RedeemRewardsErrorType
        get() = when (errorMessage) {
            "rewards-code-already-redeemed" -> RedeemRewardsErrorType.ALREADY_USED
            "rewards-code-not-valid" -> RedeemRewardsErrorType.INVALID
            else -> RedeemRewardsErrorType.UNKNOWN
        }
}
