/*
 * Wraps the event endpoints in asynchronous calls that fetch events, a single event and superfans,
 * and perform check-in, posting each result as an EventsEvent on the inherited bus. Successful
 * list fetches and check-in first update the shared EventManager, so its state matches what
 * subscribers receive. Every failure posts the same event type with null data and no error
 * attached, and queues an analytics error event carrying the error message and a stack frame's
 * line and method name.
 */
package com.daldalor.fan_engine.services;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.core.RetrofitCallback;
import com.daldalor.fan_engine.api.core.RetrofitFactory;
import com.daldalor.fan_engine.api.core.RetrofitResponse;
import com.daldalor.fan_engine.api.endpoints.EventEndpoints;
import com.daldalor.fan_engine.api.events.EventsEvent;
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent;
import com.daldalor.fan_engine.api.models.event.CheckInResponse;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.api.models.user.Superfan;
import com.daldalor.fan_engine.managers.EventManager;

import java.util.List;

public class EventService extends BaseService {
  /**
   * Endpoint proxy created once by RetrofitFactory in the constructor.
   */
  private final EventEndpoints api;
  /**
   * Hands out the proxy so callers can make requests whose results bypass the bus and
   * EventManager.
   */
  public EventEndpoints getApi(){
    return api;
  }

  /**
   * Package-private, so instances come only from code in this package.
   */
  EventService() {
    api = RetrofitFactory.getInstance().create(EventEndpoints.class);
  }

  /**
   * On success the fetched list replaces EventManager's events before EventsFetched is posted.
   */
  public void getEvents() {
    api.getEvents().enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<Event>>>() {
      @Override
      public void onSuccess(ApiResponse<List<Event>> result) {
        EventManager.getInstance().setEvents(result.data);
        bus.post(new EventsEvent.EventsFetched(result.data));
      }

      @Override
      public void onFailure(RetrofitErrorEvent error) {
        // Subscribers see a failure only as null data, because the error message itself goes to
        // the analytics queue.
        bus.post(new EventsEvent.EventsFetched(null));
        AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), EventService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
      }
    }));
  }

  /**
   * Uses the same result handling as getEvents, so a location query also replaces the cached
   * events; the coordinates and radius are passed through unchanged.
   */
  public void getEventsByLocation(double latitude, double longitude, int radius) {
    api.getEvents(latitude, longitude, radius).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<Event>>>() {
      @Override
      public void onSuccess(ApiResponse<List<Event>> result) {
        EventManager.getInstance().setEvents(result.data);
        bus.post(new EventsEvent.EventsFetched(result.data));
      }

      @Override
      public void onFailure(RetrofitErrorEvent error) {
        bus.post(new EventsEvent.EventsFetched(null));
        AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), EventService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
      }
    }));
  }

  /**
   * The single event is posted without being stored in EventManager.
   */
  public void getEvent(String eventId) {
    api.getEvent(eventId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Event>>() {
      @Override
      public void onSuccess(ApiResponse<Event> result) {
        bus.post(new EventsEvent.EventFetched(result.data));
      }

      @Override
      public void onFailure(RetrofitErrorEvent error) {
        bus.post(new EventsEvent.EventFetched(null));
        AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), EventService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
      }
    }));
  }

  /**
   * Replaces the cached superfans for the event, then posts the list.
   */
  public void getSuperfans(String eventId) {
    api.getSuperfans(eventId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<Superfan>>>() {
      @Override
      public void onSuccess(ApiResponse<List<Superfan>> result) {
        EventManager.getInstance().setSuperfans(result.data);
        bus.post(new EventsEvent.SuperfansFetched(result.data));
      }

      @Override
      public void onFailure(RetrofitErrorEvent error) {
        bus.post(new EventsEvent.SuperfansFetched(null));
        AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), EventService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
      }
    }));
  }

  /**
   * Only a successful check-in sets EventManager's checked-in flag to true; a failure leaves the
   * flag as it was and posts CheckedIn with null.
   */
  public void checkInToEvent(String eventId) {
    api.checkIn(eventId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<CheckInResponse>>() {
      @Override
      public void onSuccess(ApiResponse<CheckInResponse> result) {
        EventManager.getInstance().setCheckedIntoEvent(true);
        bus.post(new EventsEvent.CheckedIn(result.data));
      }

      @Override
      public void onFailure(RetrofitErrorEvent error) {
        bus.post(new EventsEvent.CheckedIn(null));
        AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), EventService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
      }
    }));
  }
}
