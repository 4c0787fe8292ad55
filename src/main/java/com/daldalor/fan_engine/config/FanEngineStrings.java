package com.daldalor.fan_engine.config;

import android.util.Pair;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/**
 * The app's own names and texts that FanEngine screens show: team, coins, rewards window.
 */
@Setter
public class FanEngineStrings {
    private String teamNameShort;
    @Getter
    private String teamNameFull;
    @Getter
    private String coinsFull;
    private String coinsShort;
    @Getter
    private String rewardsStoreWindow;
    @Getter
    private String termsURLSuffix;
    @Getter
    private String privacyURLSuffix;
    /**
     * Header and description of each rewards details page, in page order.
     */
    private ArrayList<Pair<String, String>> rewardsDetailTextArray;
}
