package com.daldalor.fan_engine.api.models.team;

import lombok.ToString;

/**
 * The account's team; in the tennis app its id is the tournament id.
 */
@ToString
public class Team {
    public String id;
}
