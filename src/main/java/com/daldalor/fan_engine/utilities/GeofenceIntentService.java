/*
 * Runs on an IntentService worker thread when a geofencing intent arrives, turns the intent into a
 * GeofencingEvent and hands enter and exit transitions, together with the triggering geofences and
 * location, to the GeofenceManager singleton. Any other transition type, such as dwell, is dropped
 * without action.
 */
package com.daldalor.fan_engine.utilities;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;

import com.daldalor.fan_engine.managers.GeofenceManager;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeofenceIntentService extends IntentService {
    private static final Logger log = LoggerFactory.getLogger(GeofenceIntentService.class);

    public GeofenceIntentService() {
        // The string only names the worker thread that IntentService creates to run
        // onHandleIntent.
        super("ReceiveGeofenceTransitionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofenceEvent = GeofencingEvent.fromIntent(intent);
        // fromIntent yields null for an intent that carries no geofencing data, so there is
        // nothing to dispatch.
        if (geofenceEvent == null){
            return;
        }
        if (geofenceEvent.hasError()) {
            log.error("Geofencing Error: {}",geofenceEvent.getErrorCode());
        }

        List<Geofence> geofenceList = geofenceEvent.getTriggeringGeofences();
        Location location = geofenceEvent.getTriggeringLocation();
        int geofenceTransition = geofenceEvent.getGeofenceTransition();

        // Both branches pass the same list and location; only the manager method differs.
        if(geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            GeofenceManager.getInstance().handleEnterGeofence(geofenceList, location);
        } else if(geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            GeofenceManager.getInstance().handleExitGeofence(geofenceList, location);
        }
    }
}
