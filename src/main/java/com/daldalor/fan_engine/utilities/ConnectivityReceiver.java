/*
 * Turns system broadcasts for connectivity, Wi-Fi state, locale and location providers into
 * SystemEvent objects posted on MainBus. Callers attach it to a Context with
 * registerConnectionListener and detach it with unregisterConnectionListener. getInstance lazily
 * creates a shared instance, though the public constructor allows more. onReceive ignores the
 * sticky broadcast delivered at registration, so only later changes produce events.
 */
package com.daldalor.fan_engine.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.api.events.SystemEvent;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectivityReceiver extends BroadcastReceiver {

    private static final Logger log = LoggerFactory.getLogger(ConnectivityReceiver.class);

    private static final AtomicReference<Object> instance = new AtomicReference<>();

    /**
     * Double-checked lazy creation: only the first caller to take the lock constructs the
     * receiver, and later calls return it without locking.
     */
    public static ConnectivityReceiver getInstance() {
        Object value = instance.get();
        if (value == null) {
            synchronized (instance) {
                value = instance.get();
                if (value == null) {
                    final Object initializedValue = new ConnectivityReceiver();
                    instance.set(initializedValue);
                    value = initializedValue;
                }
            }
        }
        return (ConnectivityReceiver)(value == instance ? null : value);
    }

    private IntentFilter intentFilter;

    /**
     * The filter is built once per instance and reused on every registration; each of its four
     * actions has its own case in onReceive.
     */
    public ConnectivityReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        // handle locale and location changes
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
    }

    public void registerConnectionListener(Context context) {
        context.registerReceiver(this, intentFilter);
    }

    public void unregisterConnectionListener(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Registering for a sticky action such as CONNECTIVITY_ACTION delivers the last broadcast
        // at once, and skipping it avoids posting an event for a state that did not change.
        if (isInitialStickyBroadcast()) {
            return;
        }

        // A null action becomes an empty string, because switching on a null String throws; it
        // then reaches the default branch.
        String action = StringUtils.defaultString(intent.getAction());
        switch(action) {

            case ConnectivityManager.CONNECTIVITY_ACTION:
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                // Both network actions recompute connectivity through Utils rather than reading
                // the intent extras, and both post the same event type.
                boolean connected = Utils.isConnectedToInternet(context);
                log.trace("onReceive: action:{}, connected:{}", action, connected);
                postEvent(new SystemEvent.NetworkChangedEvent(connected));
                break;

            case Intent.ACTION_LOCALE_CHANGED: {
                Locale locale = Locale.getDefault();
                log.debug("onReceive: ACTION_LOCALE_CHANGED: language:{}", locale.getLanguage());
                postEvent(new SystemEvent.LanguageChangedEvent());
                break;
            }

            case LocationManager.PROVIDERS_CHANGED_ACTION: {
                final boolean isLocationEnabled = Utils.isLocationEnabled(context, true);
                log.debug("onReceive: PROVIDERS_CHANGED: isLocationEnabled:{}", isLocationEnabled);
                postEvent(new SystemEvent.LocationProviderChangedEvent(isLocationEnabled));
                break;
            }
            default:
                log.debug("onReceive: unhandled action:{}", action);
                break;
        }
    }

    /**
     * Every handled action posts through this single method onto MainBus.
     */
    private void postEvent(Object event) {
        MainBus.getBus().post(event);
    }
}
