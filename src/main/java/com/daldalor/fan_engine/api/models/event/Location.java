package com.daldalor.fan_engine.api.models.event;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A venue. Its point and radius bound the area that counts as being at the venue.
 */
@ToString
@EqualsAndHashCode
public class Location {
    public String id;
    public double latitude;
    public double longitude;
    /**
     * In metres.
     */
    public float radius;
}
