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
     * Local start as "yyyy-MM-dd-HH:mm:ss", with a 24-hour time.
     */
    public String dateString;
    public String purchaseUrl;
}
