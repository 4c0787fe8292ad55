package com.daldalor.fan_engine.api.models.user;

import java.util.List;

import lombok.ToString;

/**
 * A fan's points for an event or a season, per category and in total.
 */
@ToString
public class Points {
    public List<PointCategory> subtotals;
    public String total;
}
