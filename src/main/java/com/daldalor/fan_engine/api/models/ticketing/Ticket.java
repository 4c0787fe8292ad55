package com.daldalor.fan_engine.api.models.ticketing;

import java.io.Serializable;

import lombok.ToString;

@ToString
public class Ticket implements Serializable {
    /**
     * False for a ticket that can no longer be used or shared.
     */
    public boolean available;
    /**
     * True once the ticket has been shared with another fan; a shared ticket still counts as
     * available for its original owner.
     */
    public boolean shared;
}
