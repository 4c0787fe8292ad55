/*
 * Tracks the device location for the app by connecting a Google Play services location client,
 * registering for fused location updates and keeping the best fix seen so far. Control runs
 * connectLocationServices → connectLocationClient → onConnected → requestLocationUpdates →
 * startLocationUpdates, and each fix then enters setLocation through onLocationChanged.
 * setLocation uses isBetterLocation to decide whether a fix replaces the stored one, and an
 * accepted fix triggers a sponsor refresh. The connection, request and "receiving" flag are shared
 * state, reset together in disconnectLocationClient. In debug mode every fix, accepted or not, is
 * logged into a bounded history and posted on the bus.
 */
package com.daldalor.fan_engine.managers;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import daldalor.analyticsengine.analytics.AnalyticsEngine;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.api.events.SystemEvent;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.fan_engine.utilities.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserLocationManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener
{
  private static final Logger log = LoggerFactory.getLogger(UserLocationManager.class);
  private static final boolean DEBUG_LOGGING = true;
  /**
   * Requested update interval for the fused provider, used only when the LocationRequest is first
   * built.
   */
  private static final long LOCATION_UPDATE_INTERVAL_MS = TimeUnit.MINUTES.toMillis(2);
  /**
   * Age window for isBetterLocation: a fix more than 2 minutes newer counts as significantly
   * newer, and one more than 2 minutes older is rejected outright.
   */
  private static final long LOCATION_SIGNIFICANTLY_NEWER_MS = TimeUnit.MINUTES.toMillis(2);
  /**
   * Metres moved that accept a significantly newer but less accurate fix.
   */
  private static final int LOCATION_DISTANCE_THRESHOLD_1 = 15;
  /**
   * Metres moved that accept a fix whatever its age, unless it is significantly older.
   */
  private static final int LOCATION_DISTANCE_THRESHOLD_2 = 35;
  /**
   * History cap; setLocation drops the oldest entry once a 26th is added, so the list never holds
   * more than 25 entries.
   */
  private static final int LOCATION_HISTORY_MAX_SIZE = 25;

  // Singleton stuff
  private static final AtomicReference<Object> instance = new AtomicReference<>();
  public static UserLocationManager getInstance() {
    Object ret = instance.get();
    // Double-checked creation: the lock is taken only while no instance exists, and the second
    // read inside the lock stops two threads from each building one.
    if (ret == null) {
      synchronized (instance) {
        ret = instance.get();
        if (ret == null) {
          ret = new UserLocationManager();
          instance.set(ret);
        }
      }
    }
    return ret == instance ? null : (UserLocationManager)ret;
  }

  private GoogleApiClient locationClient;
  private LocationRequest locationRequest;
  /**
   * isReceivingLocationUpdates prevents registering the listener twice; isLocationPermissionAsked
   * limits the permission prompt to one per process unless the setter resets it.
   */
  private boolean isReceivingLocationUpdates, isLocationPermissionAsked;

  /**
   * Current accepted fix; stays null until the first non-null fix arrives, because the first one
   * is always accepted.
   */
  private Location location;
  /**
   * Filled only when Utils.isDebugMode() is true; the getter returns this live list, not a copy.
   */
  private List<LocationHistoryItem> locationHistory = new ArrayList<>();

  public GoogleApiClient getLocationClient() {
    return locationClient;
  }

  public boolean isLocationPermissionAsked() {
    return isLocationPermissionAsked;
  }

  public void setLocationPermissionAsked(boolean locationPermissionAsked) {
    isLocationPermissionAsked = locationPermissionAsked;
  }

  /**
   * Outcome of isBetterLocation, also stored in each history item.
   */
  public enum LocationUsedEnum {
    // accepted: the location is used
    ACCEPTED_MORE_ACCURATE,
    ACCEPTED_MOVED_THRESHOLD_1,
    ACCEPTED_MOVED_THRESHOLD_2,
    // rejected: the location is not used
    REJECTED_OLDER,
    REJECTED_LESS_ACCURATE;

    /**
     * The switch falls through, so both rejected constants yield false and the three accepted ones
     * keep the default true.
     */
    public boolean isAccepted() {
      boolean isAccepted = true;
      switch (this) {
        case REJECTED_OLDER:
        case REJECTED_LESS_ACCURATE:
          isAccepted = false;
      }
      return isAccepted;
    }
  }

  /**
   * Debug record of one received fix; setLocation always passes a null result and 0 distance for
   * the first fix.
   */
  public class LocationHistoryItem {
    public Location location;
    public Date dateReceived;
    public LocationUsedEnum locationUsedEnum;
    public String result;
    public float distanceFromPrevLocation;

    public LocationHistoryItem(Location location, Date dateReceived, LocationUsedEnum locationUsedEnum, String result, float distanceFromPrevLocation) {
      this.location = location;
      this.dateReceived = dateReceived;
      this.locationUsedEnum = locationUsedEnum;
      this.result = result;
      this.distanceFromPrevLocation = distanceFromPrevLocation;
    }
  }

  public List<LocationHistoryItem> getLocationHistory() { return locationHistory; }

  // creation disabled, use getInstance()
  private UserLocationManager() {
  }

  /**
   * Starts location services, asking for the location permission once if it is not granted.
   */
  public void connectLocationServices(Activity activity) {
    // Already connected: only make sure updates are registered, which is a no-op if they already
    // are.
    if (isConnected()) {
      startLocationUpdates(activity);
    }
    else {
      GoogleApiAvailability gaa = GoogleApiAvailability.getInstance();
      int connectionResult = gaa.isGooglePlayServicesAvailable(activity);
      // Any result other than SUCCESS skips the client entirely and offers the Play services error
      // dialog instead.
      if (connectionResult == ConnectionResult.SUCCESS) {
        if (Utils.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
          connectLocationClient(activity);
        }
        else if (!isLocationPermissionAsked) {
          // Request code 5001; the flag is set right after, so later calls log instead of
          // prompting again.
          UiUtils.requestPermission(activity, 5001);
          isLocationPermissionAsked = true;
        }
        else {
          log.info("connectLocationServices: no location permission! already asked..");
        }
      }
      else {
        log.warn("startLocationServices: GOOGLE PLAY SERVICES NOT AVAILABLE! rc:{}, activity:{}", connectionResult, activity.getClass().getName());
        // getErrorDialog can return null when the error has no user resolution, hence the check.
        Dialog dialog = gaa.getErrorDialog(activity, connectionResult, 0);
        if (dialog != null) {
          dialog.show();
        }
      }
    }
  }

  /**
   * Builds the client once and reuses it; a client that is neither connected nor connecting is
   * told to connect again. Success arrives in onConnected.
   */
  private void connectLocationClient(Context context) {
    if (locationClient == null) {
      locationClient = new GoogleApiClient.Builder(context)
          .addApi(LocationServices.API)
          .addConnectionCallbacks(this)
          .addOnConnectionFailedListener(this)
          .build();
    }
    else if (locationClient.isConnected()) {
      log.debug("connectLocationClient: already connected");
      return;
    }
    else if (locationClient.isConnecting()) {
      log.debug("connectLocationClient: already connecting..");
      return;
    }

    log.trace("connectLocationClient: connecting..");
    locationClient.connect();
  }

  public void disconnectLocationClient() {
    if (isConnected()) {
      log.trace("disconnectLocationClient: disconnecting..");
      locationClient.disconnect();
      // Nulling the client and clearing the flag means the next connect builds a fresh client and
      // startLocationUpdates registers again. A client that is still connecting is left alone.
      locationClient = null;
      isReceivingLocationUpdates = false;
    }
    else {
      log.trace("disconnectLocationClient: not connected");
    }
  }

  public boolean isConnected() {
    return locationClient != null && locationClient.isConnected();
  }

  @Override
  public void onConnected(Bundle bundle) {
    log.debug("onConnected: {}", Utils.bundleToString(bundle));
    // The connection alone delivers no fixes; requestLocationUpdates seeds the last known location
    // and registers for updates.
    requestLocationUpdates();
  }

  private void requestLocationUpdates() {
    if (!isConnected()) {
      log.warn("requestLocationUpdates: not connected!");
    }
    else {
      // The callback has no activity, so the permission check uses the engine's application
      // context.
      Context context = FanEngine.getContext();
      if (Utils.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(locationClient);
        // getLastLocation may return null, which setLocation ignores.
        setLocation(lastLocation);
        startLocationUpdates(context);
      }
      else {
        log.warn("requestLocationUpdates: no permission! asked:{}", isLocationPermissionAsked);
      }
    }
  }

  public Location getLocation() {
    return location;
  }

  private void startLocationUpdates(Context context) {
    if (!isReceivingLocationUpdates) {
      if (isConnected()) {
        // Built lazily and kept across reconnects: balanced power accuracy, a 2-minute interval
        // and a minimum displacement of 2 metres.
        if (locationRequest == null) {
          locationRequest = new LocationRequest()
              .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
              .setInterval(LOCATION_UPDATE_INTERVAL_MS)
              .setSmallestDisplacement(2);
        }

        // This object is the listener, so each update arrives in onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(locationClient, locationRequest, this);
        isReceivingLocationUpdates = true;
      }
    }
  }

  public void stopLocationUpdates() {
    // Removal needs a connected client; once disconnected, the flag is cleared by
    // disconnectLocationClient instead.
    if (isReceivingLocationUpdates && isConnected()) {
      LocationServices.FusedLocationApi.removeLocationUpdates(locationClient, this);
      isReceivingLocationUpdates = false;
    }
  }

  private void setLocation(Location newLocation) {
    if (newLocation == null) {
      return;
    }

    Location prevLocation = location;
    // Compared against the stored fix before it is replaced, so prevLocation is still the old fix
    // for the distance calculation below.
    LocationUsedEnum isAccepted = isBetterLocation(newLocation, prevLocation);

    if (isAccepted.isAccepted()) {
      this.location = newLocation;
      // refresh sponsor data for the new location
      NetworkManager.getAccountService().getSponsors();
    }

    if (Utils.isDebugMode()) {
      // The distance is 0 for the very first fix, when there is no previous location.
      float distMovedFromPrev = prevLocation != null ? prevLocation.distanceTo(newLocation) : 0;
      LocationHistoryItem item = new LocationHistoryItem(newLocation, new Date(), isAccepted, null, distMovedFromPrev);
      locationHistory.add(item);
      log.trace("setLocation: {}, {}, (prev:{})", isAccepted, Utils.locationToString(newLocation), Utils.locationToString(prevLocation));
      if (locationHistory.size() > LOCATION_HISTORY_MAX_SIZE) {
        locationHistory.remove(0);
      }
      // The EventManager call below receives the stored location, which is unchanged when the new
      // fix was rejected.
      MainBus.getBus().post(new SystemEvent.LocationChangedEvent(item));

      // debug: let the event manager check the current location
      EventManager.getInstance().checkLocation(location);
    }
  }

  /** Determines whether one Location reading is better than the current Location fix.
   *  @param newLocation  The new Location that you want to evaluate
   *  @param currentBestLocation  The current Location fix, to which you want to compare the new one
   */
  private LocationUsedEnum isBetterLocation(Location newLocation, Location currentBestLocation) {
    // Worked example against a fix at time T with 20 m accuracy: a fix at T+3 min with 30 m
    // accuracy, 20 m away, is significantly newer but less accurate, so it is accepted by
    // THRESHOLD_1. The same fix at T+1 min is not significantly newer and is under 35 m away, so
    // it is rejected as less accurate.
    if (currentBestLocation == null) {
      // A new location is always better than no location
      return LocationUsedEnum.ACCEPTED_MORE_ACCURATE;
    }

    // Check whether the new location fix is newer or older
    long timeDelta = newLocation.getTime() - currentBestLocation.getTime();
    // An equal timestamp counts as not newer, so such a fix can be accepted only by the distance
    // checks.
    boolean isNewer = timeDelta > 0;
    boolean isSignificantlyNewer = timeDelta > LOCATION_SIGNIFICANTLY_NEWER_MS;
    boolean isSignificantlyOlder = timeDelta < -LOCATION_SIGNIFICANTLY_NEWER_MS;

    // Check whether the new location fix is more or less accurate
    int accuracyDelta = (int) (newLocation.getAccuracy() - currentBestLocation.getAccuracy());

    // Checked first, so a fix older by more than 2 minutes is rejected even if it lies beyond both
    // distance thresholds.
    if (isSignificantlyOlder) {
      // If the new location is significantly older, than it's definitely not better
      return LocationUsedEnum.REJECTED_OLDER;
    }
    else if (isNewer && accuracyDelta <= 0) {
      // If the new location is more accurate, then it's better
      return LocationUsedEnum.ACCEPTED_MORE_ACCURATE;
    }

    // The 'distance' check ensures new location is reasonably far away to warrant a re-check
    float distance = currentBestLocation.distanceTo(newLocation);

    // Requires both conditions: more than 2 minutes newer and at least 15 m away.
    if (isAboveDistanceThreshold(isSignificantlyNewer, distance)) {
      return LocationUsedEnum.ACCEPTED_MOVED_THRESHOLD_1;
    }
    else if (distance >= LOCATION_DISTANCE_THRESHOLD_2) {
      // moved far enough, regardless of age
      return LocationUsedEnum.ACCEPTED_MOVED_THRESHOLD_2;
    }

    return LocationUsedEnum.REJECTED_LESS_ACCURATE;
  }

  private boolean isAboveDistanceThreshold(boolean isSignificantlyNewer, float distance) {
    return isSignificantlyNewer && distance >= LOCATION_DISTANCE_THRESHOLD_1;
  }

  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {
    // Only logged; no retry happens here. A later connectLocationServices call will call connect
    // again on the same client.
    log.warn("onConnectionFailed: {}", connectionResult);
  }

  @Override
  public void onConnectionSuspended(int i) {
    log.debug("onConnectionSuspended: {}", i);
  }

  @Override
  public void onLocationChanged(Location location) {
    setLocation(location);
    // Analytics receives every fix, including ones setLocation rejected.
    AnalyticsEngine.Companion.setLocation(location);
  }
}
