/*
 * Maps a ticket order failure's status and error message onto a small set of order error kinds, so
 * callers can branch on the kind instead of matching raw message strings.
 */
package com.daldalor.fan_engine.api.models.ticketing.errors;

import com.daldalor.fan_engine.api.events.RetrofitErrorEvent;

public class TicketOrderError extends RetrofitErrorEvent{
    public TicketOrderError(int status, String errorMessage) {
        super(status, errorMessage);
    }

    public enum TicketOrderErrorType{
        PAYMENT_FAILURE,
        QUANTITY_OVER_LIMIT,
        NO_SEATS_AVAILABLE,
        UNKNOWN
    }

    /**
     * Exact, case-sensitive match on the message: "payment-failure" gives PAYMENT_FAILURE, while
     * "Payment-Failure" or any other text gives UNKNOWN. A null message throws
     * NullPointerException, because Java's string switch cannot take null.
     */
    public TicketOrderErrorType getTicketOrderErrorEventType() {
        switch (getErrorMessage()) {
            case "payment-failure":
                return TicketOrderErrorType.PAYMENT_FAILURE;
            case "qty-over-limit":
                return TicketOrderErrorType.QUANTITY_OVER_LIMIT;
            case "no-seats-available":
                return TicketOrderErrorType.NO_SEATS_AVAILABLE;
            default:
                return TicketOrderErrorType.UNKNOWN;
        }
    }

}
