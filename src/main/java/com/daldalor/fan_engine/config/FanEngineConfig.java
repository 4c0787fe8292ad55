package com.daldalor.fan_engine.config;

import com.daldalor.fan_engine.managers.AccountManager;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

/**
 * What an app gives FanEngine.init: its account, the auth token of its sign-in, its sport, and its
 * strings, images and listener.
 */
@Getter
@Setter
public class FanEngineConfig {

    public enum SportTypeEnum {
        SPORT_TENNIS,
        SPORT_COLLEGE,
    }

    /**
     * Sent as the account identifier to the server and its websockets.
     */
    public String accountId;
    private String authToken;
    private SportTypeEnum sportTypeEnum;
    private boolean shareFacebookEnabled;
    private FanEngineStrings fanEngineStrings;
    private FanEngineImages fanEngineImages;
    private FanEngineListener fanEngineListener;
    /**
     * A server the app always uses, over the debug setting; null leaves the choice to
     * AccountManager.
     */
    @Setter(AccessLevel.NONE)
    private AccountManager.Server fixedServer;
}
