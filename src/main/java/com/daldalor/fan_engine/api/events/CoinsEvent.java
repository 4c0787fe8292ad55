/*
 * Posts a fetched Balance to bus subscribers; if the fetch fails, the same event carries
 * BaseEvent's error.
 */
package com.daldalor.fan_engine.api.events;

import com.daldalor.fan_engine.api.models.user.Balance;

public abstract class CoinsEvent extends BaseEvent {

    public static class BalanceFetched extends CoinsEvent {
        public Balance balance;

        public BalanceFetched(Balance balance) {
            this.balance = balance;
        }
    }
}
