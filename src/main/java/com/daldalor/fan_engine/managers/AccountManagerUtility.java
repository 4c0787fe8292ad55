package com.daldalor.fan_engine.managers;

/**
 * Hands out the AccountManager, for code that reaches it through this class.
 */
public class AccountManagerUtility {

    public static AccountManager getAccountManagerInstance() {
        return AccountManager.getInstance();
    }
}
