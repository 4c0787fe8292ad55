/*
 * Wraps the ticketing endpoints of the remote API: each public method enqueues one asynchronous
 * request through a RetrofitCallback and reports the outcome by posting a TicketingEvent on the
 * bus inherited from BaseService. Feed, ticket-group and my-ticket results are first written into
 * the TicketingManager singleton and only then posted, so subscribers that read the manager on
 * receipt see the new data. Share detail, accept, refuse, take-back, reminder and hold results
 * travel only in the event. Every failure path posts the same event type with an empty payload
 * (null or false) plus the attached RetrofitErrorEvent, then queues an analytics error record.
 */
package com.daldalor.fan_engine.services;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.core.RetrofitCallback;
import com.daldalor.fan_engine.api.core.RetrofitFactory;
import com.daldalor.fan_engine.api.core.RetrofitResponse;
import com.daldalor.fan_engine.api.endpoints.TicketingEndpoints;
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent;
import com.daldalor.fan_engine.api.events.TicketingEvent;
import com.daldalor.fan_engine.api.models.ticketing.AcceptedTicketShare;
import com.daldalor.fan_engine.api.models.ticketing.MyTicketGroup;
import com.daldalor.fan_engine.api.models.ticketing.ResendTicketShareRequest;
import com.daldalor.fan_engine.api.models.ticketing.ShareTicketDecisionRequest;
import com.daldalor.fan_engine.api.models.ticketing.ShareTicketRequest;
import com.daldalor.fan_engine.api.models.ticketing.TicketEventGroup;
import com.daldalor.fan_engine.api.models.ticketing.TicketFeed;
import com.daldalor.fan_engine.api.models.ticketing.TicketOrder;
import com.daldalor.fan_engine.api.models.ticketing.TicketPurchaseHold;
import com.daldalor.fan_engine.api.models.ticketing.TicketPurchaseHoldRequest;
import com.daldalor.fan_engine.api.models.ticketing.TicketShareDetail;
import com.daldalor.fan_engine.api.models.ticketing.TicketType;
import com.daldalor.fan_engine.api.models.ticketing.errors.TicketOrderError;
import com.daldalor.fan_engine.managers.TicketingManager;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The constructor has package access, so instances can only be created from within the services
 * package; the class keeps no per-request state, and concurrent calls share only the manager
 * singletons.
 */
public class TicketingService extends BaseService{

    private static final Logger log = LoggerFactory.getLogger(TicketingService.class);

    /**
     * Proxy for TicketingEndpoints, built once in the constructor; each method call on it yields a
     * fresh Call that is enqueued at once, so one public method call maps to one HTTP request.
     */
    private final TicketingEndpoints api;

    TicketingService() {
        super();
        api = RetrofitFactory.getInstance().create(TicketingEndpoints.class);
    }

    /**
     * Fires TicketingEvent.FeedsFetched
     */
    public void getFeeds(String event_id){
        // onSuccess receives an ApiResponse whose data field holds the payload, here the list of
        // feeds for event_id.
        api.getFeeds(event_id).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<TicketFeed>>>() {
            @Override
            public void onSuccess(ApiResponse<List<TicketFeed>> response) {
                // The list is stored before the event is posted, so a subscriber that reads
                // TicketingManager when FeedsFetched arrives gets the same list the event carries.
                TicketingManager.getInstance().setFeedList(response.data);
                bus.post(new TicketingEvent.FeedsFetched(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                // On failure the event still fires, with a null feed list, so listeners waiting on
                // FeedsFetched are released; they must check the attached error instead of
                // assuming data.
                TicketingEvent.FeedsFetched event = new TicketingEvent.FeedsFetched(null);
                event.addError(error);
                bus.post(event);
                // Queues an analytics error tagged with this class name; stack index 2 skips
                // getStackTrace and onFailure itself, so the line number and method name reported
                // are those of the frame that invoked onFailure.
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder( FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), TicketingService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber() ,Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * Fires TicketingEvent.CurrentFeedFetched
     */
    public void getFeed(String feed_id) {
        api.getFeed(feed_id).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<TicketFeed>> (){

            @Override
            public void onSuccess(ApiResponse<TicketFeed> response) {
                // The single feed becomes the manager's current feed before CurrentFeedFetched is
                // posted with the same object.
                TicketingManager.getInstance().setCurrentFeed(response.data);
                bus.post(new TicketingEvent.CurrentFeedFetched(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                // A null feed plus the attached error is the only signal of failure here; the
                // manager's current feed is left as it was.
                TicketingEvent.CurrentFeedFetched event = new TicketingEvent.CurrentFeedFetched(null);
                event.addError(error);
                bus.post(event);
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder( FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), TicketingService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber() ,Thread.currentThread().getStackTrace()[2].getMethodName()));
            }

        }));
    }

    /**
     * Fires TicketingEvent.TicketGroupsFetched
     */
    public void getEventDetails(final String event_uuid) {
        // Only the ticket groups of the event are kept: response.data is unwrapped with
        // getTicket_groups and stored under event_uuid.
        api.getTicketGroups(event_uuid).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<TicketEventGroup>> (){
            @Override
            public void onSuccess(ApiResponse<TicketEventGroup> response) {
                // event_uuid is final so the anonymous callback can capture it; it is echoed in
                // the event on both paths.
                TicketingManager.getInstance().setTicketGroup(event_uuid, response.data.getTicket_groups());
                bus.post(new TicketingEvent.TicketGroupsFetched(event_uuid, response.data.getTicket_groups()));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                // Keeping event_uuid on failure lets listeners tell which event's request failed
                // when several are in flight.
                TicketingEvent.TicketGroupsFetched event = new TicketingEvent.TicketGroupsFetched(event_uuid, null);
                event.addError(error);
                bus.post(event);
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder( FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), TicketingService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber() ,Thread.currentThread().getStackTrace()[2].getMethodName()));
            }

        }));
    }

    /**
     * Fires TicketingEvent.MyTicketsFetched
     */
    public void getMyTickets(TicketType ticketType) {
        // BaseService turns the enum into its query-string form, so the endpoint receives a string
        // rather than the enum.
        String typeParam = getQueryParameterFromEnum(ticketType);
        api.getMyTickets(typeParam).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<MyTicketGroup>>> (){
            @Override
            public void onSuccess(ApiResponse<List<MyTicketGroup>> response) {
                // added is whatever setMyTicketList reports and is forwarded to subscribers so
                // they can tell whether the manager took the data; the failure branch always sends
                // false.
                boolean added = TicketingManager.getInstance().setMyTicketList(response.data);
                bus.post(new TicketingEvent.MyTicketsFetched(response.data, added));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                TicketingEvent.MyTicketsFetched event = new TicketingEvent.MyTicketsFetched(null, false);
                event.addError(error);
                bus.post(event);
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder( FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), TicketingService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber() ,Thread.currentThread().getStackTrace()[2].getMethodName()));
            }

        }));
    }

    /**
     * Fires TicketingEvent.OrderPlaced
     */
    public void orderTickets(TicketOrder order) {
        api.orderTickets(order).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<MyTicketGroup>> (){

            @Override
            public void onSuccess(ApiResponse<MyTicketGroup> response) {
                // The returned group is merged into the stored list; the boolean result is ignored
                // here, unlike updateTicketGroup, so OrderPlaced is posted whether or not the list
                // changed.
                TicketingManager.getInstance().updateMyTicketList(response.data);
                // Success is marked by the true flag and a null TicketOrderError; the failure
                // branch inverts both.
                bus.post(new TicketingEvent.OrderPlaced(response.data, true, null));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                // Copies the code and message of the transport error into a TicketOrderError, so
                // subscribers get an order-specific error object in addition to the generic one
                // attached by addError.
                TicketOrderError ticketOrderError = new TicketOrderError(error.getErrorCode(), error.getErrorMessage());
                TicketingEvent.OrderPlaced event = new TicketingEvent.OrderPlaced(null, false, ticketOrderError);
                event.addError(error);
                bus.post(event);
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder( FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), TicketingService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber() ,Thread.currentThread().getStackTrace()[2].getMethodName()));
            }

        }));
    }

    /**
     * Fires TicketingEvent.MyTicketsUpdated
     */
    public void updateTicketGroup(String groupId, final String orderId) {
        // groupId and orderId both go to the update endpoint; only orderId is final, because only
        // it is echoed in MyTicketsUpdated.
        api.getUpdate(groupId, orderId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<MyTicketGroup>> (){
            @Override
            public void onSuccess(ApiResponse<MyTicketGroup> response) {
                // The manager reports whether merging the fetched group changed the stored list.
                boolean changed = TicketingManager.getInstance().updateMyTicketList(response.data);
                // MyTicketsUpdated is posted only when the manager reports a change, so an
                // unchanged result is silent, whereas a failure always posts; a listener may
                // therefore see an error without ever having seen a success for that order.
                if(changed)
                    bus.post(new TicketingEvent.MyTicketsUpdated(orderId, response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                TicketingEvent.MyTicketsUpdated event = new TicketingEvent.MyTicketsUpdated(orderId, null);
                event.addError(error);
                bus.post(event);
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder( FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), TicketingService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber() ,Thread.currentThread().getStackTrace()[2].getMethodName()));
            }

        }));
    }

    /**
     * Pushes the server's updated group into the manager, then echoes the original request in
     * ShareTicketEvent so subscribers can match the response to the share they issued.
     */
    public void shareTickets(final ShareTicketRequest request) {
        api.shareTickets(request).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<MyTicketGroup>> (){

            @Override
            public void onSuccess(ApiResponse<MyTicketGroup> response) {
                TicketingManager.getInstance().updateMyTicketList(response.data);
                bus.post(new TicketingEvent.ShareTicketEvent(request, response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                // The request is kept on failure too, so the caller can tell which share attempt
                // failed.
                TicketingEvent.ShareTicketEvent event = new TicketingEvent.ShareTicketEvent(request, null);
                event.addError(error);
                bus.post(event);
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder( FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), TicketingService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber() ,Thread.currentThread().getStackTrace()[2].getMethodName()));
            }

        }));
    }

    /**
     * Nothing is cached; the detail reaches callers only through TicketShareDetailEvent, keyed by
     * share_id on success and on failure.
     */
    public void getShareDetail(final String share_id) {
        api.getShareDetail(share_id).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<TicketShareDetail>> (){
            @Override
            public void onSuccess(ApiResponse<TicketShareDetail> response) {
                bus.post(new TicketingEvent.TicketShareDetailEvent(share_id, response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                TicketingEvent.TicketShareDetailEvent event = new TicketingEvent.TicketShareDetailEvent(share_id, null);
                event.addError(error);
                bus.post(event);
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder( FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), TicketingService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber() ,Thread.currentThread().getStackTrace()[2].getMethodName()));
            }

        }));
    }

    /**
     * The accepted share is posted with the originating request and is not written into
     * TicketingManager, so this method leaves the stored ticket list untouched.
     */
    public void acceptTickets(final ShareTicketDecisionRequest request) {
        api.acceptTickets(request).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<AcceptedTicketShare>> (){

            @Override
            public void onSuccess(ApiResponse<AcceptedTicketShare> response) {
                bus.post(new TicketingEvent.AcceptTicket(request, response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                TicketingEvent.AcceptTicket event = new TicketingEvent.AcceptTicket(request,null);
                event.addError(error);
                bus.post(event);
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder( FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), TicketingService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber() ,Thread.currentThread().getStackTrace()[2].getMethodName()));
            }

        }));
    }

    /**
     * Posts RefuseTicket with the originating request and the returned AcceptedTicketShare; the
     * manager is not updated.
     */
    public void refuseTickets(final ShareTicketDecisionRequest request) {
        api.refuseTickets(request).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<AcceptedTicketShare>> (){

            @Override
            public void onSuccess(ApiResponse<AcceptedTicketShare> response) {
                bus.post(new TicketingEvent.RefuseTicket(request, response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                TicketingEvent.RefuseTicket event = new TicketingEvent.RefuseTicket(request,null);
                event.addError(error);
                bus.post(event);
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder( FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), TicketingService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber() ,Thread.currentThread().getStackTrace()[2].getMethodName()));
            }

        }));
    }

    /**
     * Posts TakeBackTicket with the request and the returned AcceptedTicketShare on success, or
     * with null and the attached error on failure; the manager is not updated.
     */
    public void takeBackTickets(final ShareTicketDecisionRequest request) {
        api.refuseTickets(request).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<AcceptedTicketShare>> (){
            @Override
            public void onSuccess(ApiResponse<AcceptedTicketShare> response) {
                bus.post(new TicketingEvent.TakeBackTicket(request, response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                TicketingEvent.TakeBackTicket event = new TicketingEvent.TakeBackTicket(request, null);
                event.addError(error);
                bus.post(event);
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder( FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), TicketingService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber() ,Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * The response body is discarded: ResendTicketShare carries only the request and a success
     * flag, true here and false on failure.
     */
    public void sendReminder(final ResendTicketShareRequest request) {
        api.resendReminder(request).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<AcceptedTicketShare>> (){

            @Override
            public void onSuccess(ApiResponse<AcceptedTicketShare> response) {
                bus.post(new TicketingEvent.ResendTicketShare(request, true));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                TicketingEvent.ResendTicketShare event = new TicketingEvent.ResendTicketShare(request, false);
                event.addError(error);
                bus.post(event);
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder( FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), TicketingService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber() ,Thread.currentThread().getStackTrace()[2].getMethodName()));
            }

        }));
    }

    /**
     * The TicketPurchaseHold returned by the server is passed to subscribers in HoldTicket
     * together with the request and is not stored in any manager.
     */
    public void holdTickets(final TicketPurchaseHoldRequest request) {
        api.holdTickets(request).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<TicketPurchaseHold>> (){

            @Override
            public void onSuccess(ApiResponse<TicketPurchaseHold> response) {
                bus.post(new TicketingEvent.HoldTicket(request, response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                TicketingEvent.HoldTicket event = new TicketingEvent.HoldTicket(request, null);
                event.addError(error);
                bus.post(event);
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder( FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), TicketingService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber() ,Thread.currentThread().getStackTrace()[2].getMethodName()));
            }

        }));
    }
}
