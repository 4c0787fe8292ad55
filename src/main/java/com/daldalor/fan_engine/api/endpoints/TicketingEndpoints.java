/*
 * Retrofit declarations of the version 4 ticketing calls: feeds, an event's ticket groups, the
 * fan's tickets, ordering, sharing, decisions on shares, reminders and purchase holds. Reads use
 * GET with path or query values, and every call that changes tickets posts a request body.
 * shareTickets takes the same ShareTicketRequest type that the manual share screen builds.
 */
package com.daldalor.fan_engine.api.endpoints;

import com.daldalor.fan_engine.api.core.ApiResponse;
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

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TicketingEndpoints {

    @GET("/api/v4/ticketing/feeds")
    Call<ApiResponse<List<TicketFeed>>> getFeeds(@Query("event_id") String eventId);

    @GET("/api/v4/ticketing/feeds/{feedId}")
    Call<ApiResponse<TicketFeed>> getFeed(@Path("feedId") String feedId);

    /**
     * Ticket groups are keyed by the event's UUID in the path, while getFeeds filters by event_id
     * in the query.
     */
    @GET("/api/v4/ticketing/events/{eventUuid}/ticket_groups")
    Call<ApiResponse<TicketEventGroup>> getTicketGroups(@Path("eventUuid") String eventUuid);

    /**
     * The type query selects which of the fan's tickets are listed.
     */
    @GET("/api/v4/ticketing/my_tickets")
    Call<ApiResponse<List<MyTicketGroup>>> getMyTickets(@Query("type") String type);

    @POST("/api/v4/ticketing/orders")
    Call<ApiResponse<MyTicketGroup>> orderTickets(@Body TicketOrder order);

    /**
     * Reads one group again, with the order id sent as a query parameter.
     */
    @GET("/api/v4/ticketing/my_tickets/{groupId}")
    Call<ApiResponse<MyTicketGroup>> getUpdate(@Path("groupId") String groupId, @Query("order_id") String orderId);

    /**
     * Answered with a MyTicketGroup rather than a record of the share.
     */
    @POST("/api/v4/ticketing/shares")
    Call<ApiResponse<MyTicketGroup>> shareTickets(@Body ShareTicketRequest request);

    @GET("/api/v4/ticketing/shares/{shareId}")
    Call<ApiResponse<TicketShareDetail>> getShareDetail(@Path("shareId") String shareId);

    /**
     * Accept and refuse post the same ShareTicketDecisionRequest and differ only in path.
     */
    @POST("/api/v4/ticketing/shares/accept")
    Call<ApiResponse<AcceptedTicketShare>> acceptTickets(@Body ShareTicketDecisionRequest request);

    @POST("/api/v4/ticketing/shares/refuse")
    Call<ApiResponse<AcceptedTicketShare>> refuseTickets(@Body ShareTicketDecisionRequest request);

    /**
     * A reminder for a share posts its own request type and is answered like a decision.
     */
    @POST("/api/v4/ticketing/shares/remind")
    Call<ApiResponse<AcceptedTicketShare>> resendReminder(@Body ResendTicketShareRequest request);

    /**
     * A hold posts a TicketPurchaseHoldRequest and is answered with a TicketPurchaseHold.
     */
    @POST("/api/v4/ticketing/holds")
    Call<ApiResponse<TicketPurchaseHold>> holdTickets(@Body TicketPurchaseHoldRequest request);
}
