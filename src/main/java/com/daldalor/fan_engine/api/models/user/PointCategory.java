package com.daldalor.fan_engine.api.models.user;

import lombok.ToString;

@ToString
public class PointCategory {
    /**
     * Key of the category, e.g. "check_in" or "vote_received_up".
     */
    public String category;
    public String displayName;
    public String points;
}
