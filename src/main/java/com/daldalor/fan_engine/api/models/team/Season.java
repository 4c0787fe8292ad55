package com.daldalor.fan_engine.api.models.team;

import lombok.ToString;

@ToString
public class Season {
    public String id;
    /**
     * The first active season of the team's list becomes the current season.
     */
    public boolean active;
}
