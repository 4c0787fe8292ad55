package com.daldalor.fan_engine.api.models.user;

import com.daldalor.fan_engine.utilities.Utils;

import lombok.ToString;

/**
 * The fan's rewards balance.
 */
@ToString
public class Balance {
    /**
     * False until the fan has earned rewards for the first time.
     */
    public boolean activated;
    private double balance;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getFormattedBalance() {
        return Utils.getFormattedRewardsBalance(balance);
    }
}
