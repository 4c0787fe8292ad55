package com.daldalor.fan_engine.api.models.ticketing;

import java.io.Serializable;
import java.util.Date;

import lombok.ToString;

@ToString
public class TicketEvent implements Serializable {
    /**
     * The event's uuid, which TicketingService.getEventDetails takes.
     */
    public String id;
    public String name;
    /**
     * Shown instead of name when not empty.
     */
    public String shortName;
    public String venueName;
    public Date utcTime;
}
