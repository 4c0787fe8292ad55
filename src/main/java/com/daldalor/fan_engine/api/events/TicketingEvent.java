/*
 * Bus events for the ticketing flow. They cover ticket feeds, an event's ticket groups, the fan's
 * own tickets, placing and updating orders, sharing tickets and answering shares, resending a
 * share, and holding tickets before purchase. Each event keeps its payload in public fields set by
 * its constructor. Besides BaseEvent's error, OrderPlaced and ResendTicketShare report their own
 * outcome through isSuccess. OrderPlaced also carries a TicketOrderError for a failed order.
 */
package com.daldalor.fan_engine.api.events;

import com.daldalor.fan_engine.api.models.ticketing.AcceptedTicketShare;
import com.daldalor.fan_engine.api.models.ticketing.MyTicketGroup;
import com.daldalor.fan_engine.api.models.ticketing.ResendTicketShareRequest;
import com.daldalor.fan_engine.api.models.ticketing.ShareTicketDecisionRequest;
import com.daldalor.fan_engine.api.models.ticketing.ShareTicketRequest;
import com.daldalor.fan_engine.api.models.ticketing.TicketFeed;
import com.daldalor.fan_engine.api.models.ticketing.TicketGroup;
import com.daldalor.fan_engine.api.models.ticketing.TicketPurchaseHold;
import com.daldalor.fan_engine.api.models.ticketing.TicketPurchaseHoldRequest;
import com.daldalor.fan_engine.api.models.ticketing.TicketShareDetail;
import com.daldalor.fan_engine.api.models.ticketing.errors.TicketOrderError;

import java.util.List;

/**
 * Ticketing results. Events answering a request carry that request, so subscribers can match them.
 */
public abstract class TicketingEvent extends BaseEvent {

    public static class FeedsFetched extends TicketingEvent {
        public List<TicketFeed> feeds;

        public FeedsFetched(List<TicketFeed> feeds) {
            this.feeds = feeds;
        }
    }

    /**
     * Carries a single feed, unlike the list that FeedsFetched carries.
     */
    public static class CurrentFeedFetched extends TicketingEvent {
        public TicketFeed feed;

        public CurrentFeedFetched(TicketFeed feed) {
            this.feed = feed;
        }
    }

    public static class TicketGroupsFetched extends TicketingEvent {
        /**
         * The uuid of the event these ticket groups belong to, so groups fetched for another event
         * can be dropped.
         */
        public String eventUuid;
        public List<TicketGroup> ticketGroups;

        public TicketGroupsFetched(String eventUuid, List<TicketGroup> ticketGroups) {
            this.eventUuid = eventUuid;
            this.ticketGroups = ticketGroups;
        }
    }

    /**
     * isAdded is true when the fetched list changed the cached one.
     */
    public static class MyTicketsFetched extends TicketingEvent {
        public List<MyTicketGroup> myTickets;
        public boolean isAdded;

        public MyTicketsFetched(List<MyTicketGroup> myTickets, boolean isAdded) {
            this.myTickets = myTickets;
            this.isAdded = isAdded;
        }
    }

    /**
     * On success order is set and ticketOrderError is null; on failure the reverse.
     */
    public static class OrderPlaced extends TicketingEvent {
        /**
         * The placed order as a MyTicketGroup, the same model the fan's ticket list uses.
         */
        public MyTicketGroup order;
        /**
         * The order outcome is kept in isSuccess and ticketOrderError, separate from the request
         * error that BaseEvent carries.
         */
        public boolean isSuccess;
        public TicketOrderError ticketOrderError;

        public OrderPlaced(MyTicketGroup order, boolean isSuccess, TicketOrderError ticketOrderError) {
            this.order = order;
            this.isSuccess = isSuccess;
            this.ticketOrderError = ticketOrderError;
        }
    }

    public static class MyTicketsUpdated extends TicketingEvent {
        /**
         * The id of the order whose tickets changed; myTicketGroup is the group sent with the
         * update.
         */
        public String orderId;
        public MyTicketGroup myTicketGroup;

        public MyTicketsUpdated(String orderId, MyTicketGroup myTicketGroup) {
            this.orderId = orderId;
            this.myTicketGroup = myTicketGroup;
        }
    }

    public static class ShareTicketEvent extends TicketingEvent {
        /**
         * The request that started the share; myTicketGroup is the group that came back in the
         * answer.
         */
        public ShareTicketRequest request;
        public MyTicketGroup myTicketGroup;

        public ShareTicketEvent(ShareTicketRequest request, MyTicketGroup myTicketGroup) {
            this.request = request;
            this.myTicketGroup = myTicketGroup;
        }
    }

    public static class TicketShareDetailEvent extends TicketingEvent {
        /**
         * The share id the detail was fetched for, kept so the detail can be matched to its
         * request.
         */
        public String shareId;
        public TicketShareDetail shareDetail;

        public TicketShareDetailEvent(String shareId, TicketShareDetail shareDetail) {
            this.shareId = shareId;
            this.shareDetail = shareDetail;
        }
    }

    /**
     * Accepting, refusing and taking back a share all use the same payload: a
     * ShareTicketDecisionRequest and the resulting AcceptedTicketShare. Only the event class tells
     * which decision was made.
     */
    public static class AcceptTicket extends TicketingEvent {
        public ShareTicketDecisionRequest request;
        public AcceptedTicketShare acceptedTicketShare;

        public AcceptTicket(ShareTicketDecisionRequest request, AcceptedTicketShare acceptedTicketShare) {
            this.request = request;
            this.acceptedTicketShare = acceptedTicketShare;
        }
    }

    public static class RefuseTicket extends TicketingEvent {
        public ShareTicketDecisionRequest request;
        public AcceptedTicketShare acceptedTicketShare;

        public RefuseTicket(ShareTicketDecisionRequest request, AcceptedTicketShare acceptedTicketShare) {
            this.request = request;
            this.acceptedTicketShare = acceptedTicketShare;
        }
    }

    public static class TakeBackTicket extends TicketingEvent {
        public ShareTicketDecisionRequest request;
        public AcceptedTicketShare acceptedTicketShare;

        public TakeBackTicket(ShareTicketDecisionRequest request, AcceptedTicketShare acceptedTicketShare) {
            this.request = request;
            this.acceptedTicketShare = acceptedTicketShare;
        }
    }

    public static class ResendTicketShare extends TicketingEvent {
        public ResendTicketShareRequest request;
        /**
         * A resend returns only a success flag; no payload comes with it beyond the request.
         */
        public boolean isSuccess;

        public ResendTicketShare(ResendTicketShareRequest request, boolean isSuccess) {
            this.request = request;
            this.isSuccess = isSuccess;
        }
    }

    public static class HoldTicket extends TicketingEvent {
        public TicketPurchaseHoldRequest request;
        /**
         * hold is the TicketPurchaseHold that answers the request.
         */
        public TicketPurchaseHold hold;

        public HoldTicket(TicketPurchaseHoldRequest request, TicketPurchaseHold hold) {
            this.request = request;
            this.hold = hold;
        }
    }
}
