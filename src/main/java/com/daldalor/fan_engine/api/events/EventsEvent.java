/*
 * Bus events for live events: the event list, one event, its superfans, check-in results, the
 * fan's friends, and the device entering or leaving an event's geofence. Each event holds its
 * payload in public fields set by its constructor. A failed request posts the event with
 * BaseEvent's error attached.
 */
package com.daldalor.fan_engine.api.events;

import com.daldalor.fan_engine.api.models.event.CheckInResponse;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.api.models.user.Superfan;

import java.util.List;

public abstract class EventsEvent extends BaseEvent {

    public static class EventsFetched extends EventsEvent {
        public List<Event> events;

        public EventsFetched(List<Event> events) {
            this.events = events;
        }
    }

    public static class EventFetched extends EventsEvent {
        public Event event;

        public EventFetched(Event event) {
            this.event = event;
        }
    }

    public static class SuperfansFetched extends EventsEvent {
        public List<Superfan> superfans;

        public SuperfansFetched(List<Superfan> superfans) {
            this.superfans = superfans;
        }
    }

    /**
     * Carries the whole check-in response rather than an updated Event.
     */
    public static class CheckedIn extends EventsEvent {
        public CheckInResponse checkInResponse;

        public CheckedIn(CheckInResponse checkInResponse) {
            this.checkInResponse = checkInResponse;
        }
    }

    /**
     * The friends are Fan objects, the same model UserEndpoints.getFriends returns as a list.
     */
    public static class FriendsFetched extends EventsEvent {
        public List<Fan> friends;

        public FriendsFetched(List<Fan> friends) {
            this.friends = friends;
        }
    }

    /**
     * The event whose geofence the device entered.
     */
    public static class GeofenceEnteredEvent extends EventsEvent {
        public Event event;

        public GeofenceEnteredEvent(Event event) {
            this.event = event;
        }
    }

    /**
     * The event whose geofence the device left.
     */
    public static class GeofenceExitedEvent extends EventsEvent {
        public Event event;

        public GeofenceExitedEvent(Event event) {
            this.event = event;
        }
    }
}
