package com.daldalor.fan_engine.managers;

import android.location.Location;

import com.daldalor.fan_engine.api.events.EventsEvent;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.api.models.user.Superfan;
import com.daldalor.fan_engine.utilities.MainBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Knows the account's events, which of them the fan is at (within an event location's radius),
 * and the current event that the in-stadium screens show. The current event follows the fan's
 * location unless the fan picked one; entering and leaving it are posted as
 * EventsEvent.GeofenceEnteredEvent and GeofenceExitedEvent.
 */
public class EventManager {
    private static final Logger log = LoggerFactory.getLogger(EventManager.class);

    private static EventManager instance;

    private List<Event> events = new ArrayList<>();
    private List<Event> nearbyEventList = new ArrayList<>();
    private Event currentEvent;
    private boolean isManualEventSelected;
    private boolean isCheckedIntoEvent;
    private boolean isNowEnteringDisplayed;
    private List<Superfan> superfans = new ArrayList<>();
    private List<Fan> friends;

    public static EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    private EventManager() {
    }

    /**
     * Replaces the events, watches their areas and checks the fan's location against them.
     */
    public void setEvents(List<Event> events) {
        this.events = events != null ? events : new ArrayList<Event>();
        GeofenceManager.getInstance().setGeofences(this.events);
        checkLocation(null);
    }

    /**
     * The events going on now, wherever they are.
     */
    public List<Event> getActiveEvents() {
        List<Event> list = new ArrayList<>();
        for (Event event : events) {
            if (event.isEventLive()) {
                list.add(event);
            }
        }
        return list;
    }

    /**
     * The events whose area held the fan at the last location check.
     */
    public List<Event> getNearbyEventList() {
        return nearbyEventList;
    }

    public boolean isUserNearMultipleEvents() {
        return nearbyEventList.size() >= 2;
    }

    public boolean isUserInOrNearEvent() {
        return !nearbyEventList.isEmpty();
    }

    public Event getCurrentEvent() {
        return currentEvent;
    }

    /**
     * The fan's own pick. It holds until a location check finds the fan at no event.
     */
    public void setCurrentEvent(Event event) {
        isManualEventSelected = true;
        changeCurrentEvent(event);
    }

    public boolean isManualEventSelected() {
        return isManualEventSelected;
    }

    /**
     * Works out the events at the location, the last known one when null; with no location at
     * all nothing changes. Unless the fan picked an event, the current event becomes the nearby
     * one going on now, else the first nearby one, else none.
     */
    public void checkLocation(Location location) {
        if (location == null) {
            location = UserLocationManager.getInstance().getLocation();
        }
        if (location == null) {
            return;
        }

        List<Event> nearby = new ArrayList<>();
        for (Event event : events) {
            if (isAtEvent(event, location)) {
                nearby.add(event);
            }
        }
        nearbyEventList = nearby;
        log.trace("checkLocation: nearby:{}", nearby.size());

        if (nearby.isEmpty()) {
            isManualEventSelected = false;
        }
        if (isManualEventSelected) {
            return;
        }

        Event event = nearby.isEmpty() ? null : nearby.get(0);
        for (Event nearbyEvent : nearby) {
            if (nearbyEvent.isEventLive()) {
                event = nearbyEvent;
                break;
            }
        }

        Event previous = currentEvent;
        if (Objects.equals(previous, event)) {
            return;
        }
        changeCurrentEvent(event);
        if (previous != null) {
            MainBus.getBus().post(new EventsEvent.GeofenceExitedEvent(previous));
        }
        if (event != null) {
            MainBus.getBus().post(new EventsEvent.GeofenceEnteredEvent(event));
        }
    }

    /**
     * A new current event has not had its "now entering" screen yet.
     */
    private void changeCurrentEvent(Event event) {
        if (!Objects.equals(currentEvent, event)) {
            isNowEnteringDisplayed = false;
        }
        log.debug("changeCurrentEvent: {} (prev:{})", event, currentEvent);
        currentEvent = event;
    }

    private boolean isAtEvent(Event event, Location location) {
        if (event.location == null) {
            return false;
        }
        float[] distance = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                event.location.latitude, event.location.longitude, distance);
        return distance[0] <= event.location.radius;
    }

    public boolean isCheckedIntoEvent() {
        return isCheckedIntoEvent;
    }

    public void setCheckedIntoEvent(boolean checkedIntoEvent) {
        isCheckedIntoEvent = checkedIntoEvent;
    }

    public boolean isNowEnteringDisplayed() {
        return isNowEnteringDisplayed;
    }

    public void setNowEnteringDisplayed(boolean nowEnteringDisplayed) {
        isNowEnteringDisplayed = nowEnteringDisplayed;
    }

    public List<Superfan> getSuperfans() {
        return superfans;
    }

    public void setSuperfans(List<Superfan> superfans) {
        this.superfans = superfans;
    }

    public void setFriends(List<Fan> friends) {
        this.friends = friends;
    }
}
