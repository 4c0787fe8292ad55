package com.daldalor.tennis_app.api.models;

import lombok.ToString;

/**
 * A Ticketmaster event, taken from the Discovery API answer.
 */
@ToString
public class TicketmasterTicketEvent {
    public String name;
    public String venue;
    /**
     * Local start as "yyyy-MM-dd-hh:mm:ss".
     */
    public String dateString;
    public String purchaseUrl;
}
