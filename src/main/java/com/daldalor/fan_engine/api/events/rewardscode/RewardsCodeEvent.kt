package com.daldalor.fan_engine.api.events.rewardscode

import com.daldalor.fan_engine.api.events.BaseEvent
import com.daldalor.fan_engine.api.models.user.Balance

/**
 * Represents an abstract base class for rewards code events.
 */
abstract class RewardsCodeEvent : BaseEvent() {

    /**
     * Represents an event when a rewards code is redeemed.
     */
    class RewardsCodeRedeemed : RewardsCodeEvent() {
        /**
         * Both fields stay null until the sender sets them, so readers must handle absence.
         */
        var balance: Balance? = null
        var rewardsPointsEarned: Int? = null
    }
}
