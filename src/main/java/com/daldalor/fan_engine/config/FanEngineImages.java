package com.daldalor.fan_engine.config;

import lombok.Getter;

/**
 * The app's logos and backgrounds that FanEngine screens show, as URLs (resource URLs included),
 * and its icon resources.
 */
public class FanEngineImages {
    @Getter
    public String smallLogoUrl;
    public String largeLogoUrl;
    public String lightLogoUrl;
    public String rewardsIconUrl;
    public String loginLogoUrl;
    public String gamedayBackground;
    public int inSeatIconResId;
    public int notificationIconId;
}
