package com.daldalor.fan_engine.api.models.ticketing;

import daldalor.core.org.apache.commons.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.ToString;

/**
 * Tickets the fan bought together, or received from another fan, for one event.
 */
@ToString
public class MyTicketGroup implements Serializable {
    /**
     * The groupId of TicketingService.updateTicketGroup.
     */
    public String id;
    public TicketEvent ticketEvent;
    public TicketOrderStatus status;
    /**
     * Number of tickets ordered; once the order is completed the tickets themselves count.
     */
    public int qty;
    public Ticket[] tickets;
    /**
     * False when the tickets were shared with the fan by someone else.
     */
    public boolean originalOwner;
    public String ownerName;
    public String section;
    public String row;
    /**
     * The fan's shares of these tickets with others.
     */
    public TicketShare[] shares;

    public boolean isOriginalOwner() {
        return originalOwner;
    }

    /**
     * Name of the fan who owns the tickets; never null.
     */
    public String ticketOwnerName() {
        return StringUtils.defaultString(ownerName);
    }

    /**
     * Usable tickets, shared ones included.
     */
    public Ticket[] getAvailableTickets() {
        List<Ticket> list = new ArrayList<>();
        if (tickets != null) {
            for (Ticket ticket : tickets) {
                if (ticket.available) {
                    list.add(ticket);
                }
            }
        }
        return list.toArray(new Ticket[0]);
    }

    /**
     * Available tickets already shared with another fan.
     */
    public Ticket[] getSharedTickets() {
        List<Ticket> list = new ArrayList<>();
        for (Ticket ticket : getAvailableTickets()) {
            if (ticket.shared) {
                list.add(ticket);
            }
        }
        return list.toArray(new Ticket[0]);
    }

    /**
     * Available tickets not shared, which the fan can still share.
     */
    public int getFreeTicketCount() {
        return getAvailableTickets().length - getSharedTickets().length;
    }

    /**
     * True when no available ticket is left to share, e.g. 4 available and 4 shared.
     */
    public boolean allTicketsShared() {
        return getSharedTickets().length == getAvailableTickets().length;
    }
}
