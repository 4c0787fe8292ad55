/*
 * Loads ticketing event data for the app. Two methods call Retrofit endpoints by attraction or by
 * venue, and a third fetches a given URL through a lazily built Volley queue. Each success hands
 * the response's _embedded object to TennisDataManager.parseTicketmasterEvent and then posts
 * TicketmasterEventFetched with the whole response. Each failure posts the same event with null.
 * The Retrofit failures also queue an analytics error event; the Volley failure does not.
 */
package com.daldalor.tennis_app.services;

import android.content.Context;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;
import daldalor.core.GsonFactory;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.api.core.RetrofitCallback;
import com.daldalor.fan_engine.api.core.RetrofitResponse;
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent;
import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.services.BaseService;
import com.daldalor.tennis_app.api.RetrofitTicketmasterFactory;
import com.daldalor.tennis_app.api.endpoints.TicketmasterEndpoints;
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TicketmasterService extends BaseService {
    private static final Logger log = LoggerFactory.getLogger(TicketmasterService.class);

    private static final AtomicReference<Object> instance = new AtomicReference<>();
    private final TicketmasterEndpoints api = RetrofitTicketmasterFactory.getInstance().create(TicketmasterEndpoints.class);
    private RequestQueue requestQueue;

    /**
     * Lazily creates the single instance with double-checked locking on the AtomicReference.
     */
    public static TicketmasterService getInstance() {
        Object value = instance.get();
        if (value == null) {
            synchronized (instance) {
                value = instance.get();
                if (value == null) {
                    value = new TicketmasterService();
                    instance.set(value);
                }
            }
        }
        return value == instance ? null : (TicketmasterService)value;
    }

    private TicketmasterService() {
    }

    public void getEventDetailsByAttraction(String attractionId) {
        // The affiliate key is read from the app strings on each call. The remaining arguments are
        // fixed and are the same as in getEventDetailsByVenue.
        api.getEventDetails(AppStringManager.INSTANCE.getString("ticketmaster.affiliate.key"), attractionId, 100, "date,asc", "ticketmaster").enqueue(new RetrofitCallback<>(new RetrofitResponse<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                // Parsing runs before the post, so listeners find the parsed events in the data
                // manager; the event itself still carries the full response.
                TennisDataManager.getInstance().parseTicketmasterEvent((JsonObject) response.get("_embedded"));
                bus.post(new TennisEvents.TicketmasterEventFetched(response));
            }

            @Override
            public void onFailure(RetrofitErrorEvent errorEvent) {
                bus.post(new TennisEvents.TicketmasterEventFetched(null));
                // Besides the null event, failure queues an analytics error with the message, this
                // class name, and the line number and method name of the stack frame at index 2.
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(errorEvent.getErrorMessage(), TicketmasterService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    public void getEventDetailsByVenue(String venueId) {
        // Same flow as getEventDetailsByAttraction, but through the venue endpoint.
        api.getEventDetailsByVenue(AppStringManager.INSTANCE.getString("ticketmaster.affiliate.key"), venueId, 100, "date,asc", "ticketmaster").enqueue(new RetrofitCallback<>(new RetrofitResponse<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                TennisDataManager.getInstance().parseTicketmasterEvent((JsonObject) response.get("_embedded"));
                bus.post(new TennisEvents.TicketmasterEventFetched(response));
            }

            @Override
            public void onFailure(RetrofitErrorEvent errorEvent) {
                bus.post(new TennisEvents.TicketmasterEventFetched(null));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(errorEvent.getErrorMessage(), TicketmasterService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * Uses one shared Volley queue, built on first call, and fetches the given URL as is. On failure
     * a null response is posted.
     */
    public void getEventsList(Context context, String requestUrl) {
        // The host the string names follows the app's server setting (the debug options' custom server).
        requestUrl = requestUrl.replaceFirst("^https?://[^/]+", AccountManager.getInstance().customUrlOr("$0"));
        RequestQueue queue;
        // Guarded by this service's monitor so that concurrent first calls build only one queue.
        // The application context is used so the long-lived queue does not hold the caller's
        // context, such as an activity.
        synchronized (this) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            queue = requestQueue;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley hands over the body as a string, which is parsed into a JsonObject here
                // before the same parse-then-post steps as the Retrofit methods.
                JsonObject jsonObject = GsonFactory.fromJson(response, JsonObject.class);
                TennisDataManager.getInstance().parseTicketmasterEvent((JsonObject) jsonObject.get("_embedded"));
                bus.post(new TennisEvents.TicketmasterEventFetched(jsonObject));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the Retrofit failures, no analytics event is queued here.
                bus.post(new TennisEvents.TicketmasterEventFetched(null));
            }
        });

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }
}
