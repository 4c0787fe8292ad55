package com.daldalor.fan_engine.api.models.entry;

import com.daldalor.fan_engine.api.models.user.Fan;

import lombok.ToString;

/**
 * A popular post of the team, shown when no event is on.
 */
@ToString
public class RecentPost {
    public String id;
    public Fan fan;
    public String photoUrl;
    public String videoUrl;
}
