/*
 * Thin wrappers over the default SharedPreferences of FanEngine's context. Each call looks the
 * preferences up again. Every write is a single-key edit committed with apply(), so later reads
 * see it at once while the disk write happens in the background.
 */
package com.daldalor.fan_engine.utilities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.daldalor.fan_engine.FanEngine;

/**
 * Reads and writes the app's default SharedPreferences. Needs FanEngine.contextInit first.
 * Missing values read as null, false, 0 or the given default.
 */
public class PreferenceUtils {

    private static SharedPreferences getPreferences() {
        // Fetched per call rather than cached, so no reference to a context is kept here.
        return PreferenceManager.getDefaultSharedPreferences(FanEngine.getContext());
    }

    public static boolean hasPreferenceKey(String key) {
        return getPreferences().contains(key);
    }

    public static void removePreference(String key) {
        // Removing a key that is absent leaves the stored values as they were.
        getPreferences().edit().remove(key).apply();
    }

    public static void setPreference(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void setPreference(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void setPreference(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void setPreference(String key, long value) {
        // The overload is chosen by the argument's static type. setPreference(key, 5) stores an
        // int, and reading it back with getPreferenceLong throws ClassCastException, so long
        // values need 5L.
        getPreferences().edit().putLong(key, value).apply();
    }

    public static String getPreferenceStr(String key) {
        return getPreferenceStr(key, null);
    }

    public static String getPreferenceStr(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static boolean getPreferenceBool(String key) {
        return getPreferenceBool(key, false);
    }

    public static boolean getPreferenceBool(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static int getPreferenceInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static long getPreferenceLong(String key) {
        return getPreferences().getLong(key, 0);
    }
}
