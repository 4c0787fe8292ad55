package com.daldalor.fan_engine.managers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.utilities.GeofenceIntentService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Has Google Play services watch the area of each event location, through the location client of
 * UserLocationManager, and hands the transitions that GeofenceIntentService receives to
 * EventManager, which checks the location again.
 */
public class GeofenceManager {
    private static final Logger log = LoggerFactory.getLogger(GeofenceManager.class);

    private static GeofenceManager instance;

    public static GeofenceManager getInstance() {
        if (instance == null) {
            instance = new GeofenceManager();
        }
        return instance;
    }

    private GeofenceManager() {
    }

    /**
     * Replaces the watched areas with those of the events. Nothing is watched while the location
     * client is not connected (no permission, no Google Play services).
     */
    public void setGeofences(List<Event> events) {
        GoogleApiClient client = UserLocationManager.getInstance().getLocationClient();
        if (client == null || !client.isConnected()) {
            log.debug("setGeofences: location client not connected");
            return;
        }

        List<Geofence> geofences = new ArrayList<>();
        for (Event event : events) {
            if (event.location != null && event.location.radius > 0) {
                geofences.add(new Geofence.Builder()
                        .setRequestId(event.id)
                        .setCircularRegion(event.location.latitude, event.location.longitude, event.location.radius)
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                        .build());
            }
        }

        Context context = FanEngine.getContext();
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                new Intent(context, GeofenceIntentService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        LocationServices.GeofencingApi.removeGeofences(client, pendingIntent);
        if (!geofences.isEmpty()) {
            log.debug("setGeofences: {} areas", geofences.size());
            LocationServices.GeofencingApi.addGeofences(client, new GeofencingRequest.Builder()
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                    .addGeofences(geofences)
                    .build(), pendingIntent);
        }
    }

    public void handleEnterGeofence(List<Geofence> geofences, Location location) {
        log.debug("handleEnterGeofence: {}", geofences);
        checkLocation(location);
    }

    public void handleExitGeofence(List<Geofence> geofences, Location location) {
        log.debug("handleExitGeofence: {}", geofences);
        checkLocation(location);
    }

    /**
     * Transitions arrive on the intent service's thread; EventManager and the bus run on the main
     * thread.
     */
    private void checkLocation(final Location location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventManager.getInstance().checkLocation(location);
            }
        });
    }
}
