package com.daldalor.fan_engine.utilities;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import daldalor.core.GsonFactory;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.models.CountryLocale;

import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers: threads, connectivity, location and permission checks, debug strings and small
 * conversions.
 */
public class Utils {

    private static final Logger log = LoggerFactory.getLogger(Utils.class);

    private static final String PREF_PUSH_TOKEN = "PREF_PUSH_TOKEN";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Random random = new Random();

    /**
     * Heap use of the app's VM, in bytes.
     */
    public static class MemoryStats {
        public long maxMemory;
        public long totalMemory;
        public long freeMemory;

        public long getUsedMemory() {
            return totalMemory - freeMemory;
        }

        @Override
        public String toString() {
            return "used:" + sizeDesc(getUsedMemory()) + ", total:" + sizeDesc(totalMemory) + ", max:" + sizeDesc(maxMemory);
        }
    }

    public static MemoryStats getMemoryStats() {
        Runtime runtime = Runtime.getRuntime();
        MemoryStats stats = new MemoryStats();
        stats.maxMemory = runtime.maxMemory();
        stats.totalMemory = runtime.totalMemory();
        stats.freeMemory = runtime.freeMemory();
        return stats;
    }

    /**
     * The SUPERUSER mode of the debug options (FanEngine user mode), not the build type.
     */
    public static boolean isDebugMode() {
        return FanEngine.getInstance().isDebugModeEnabled();
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk")
                || Build.MANUFACTURER.contains("Genymotion");
    }

    /**
     * Runs the runnable now when called on the main thread, otherwise posts it there.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnMainThread(long delayMs, Runnable runnable) {
        mainHandler.postDelayed(runnable, delayMs);
    }

    public static boolean isConnectedToInternet(Context context) {
        return isConnectedToInternet(context, false);
    }

    /**
     * @param orConnecting also count a network that is still connecting
     */
    public static boolean isConnectedToInternet(Context context, boolean orConnecting) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null) {
            return false;
        }
        return orConnecting ? info.isConnectedOrConnecting() : info.isConnected();
    }

    /**
     * @param includeNetwork also count the network location provider, not only GPS
     */
    public static boolean isLocationEnabled(Context context, boolean includeNetwork) {
        if (context == null) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || (includeNetwork && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPowerSaveMode(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isPowerSaveMode();
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    /**
     * An "android.resource" URL of a drawable, for image loaders that take URLs.
     */
    public static String resourceToUrl(Context context, int resId) {
        return "android.resource://" + context.getPackageName() + "/" + resId;
    }

    /**
     * The push token this install registers with the server (push_token). There is no push SDK;
     * the token is made once per install and kept in preferences.
     */
    public static String getPushToken() {
        String token = PreferenceUtils.getPreferenceStr(PREF_PUSH_TOKEN);
        if (token == null) {
            token = UUID.randomUUID().toString();
            PreferenceUtils.setPreference(PREF_PUSH_TOKEN, token);
        }
        return token;
    }

    /**
     * Whole coins with grouping, e.g. 1234.0 gives "1,234".
     */
    public static String getFormattedRewardsBalance(double balance) {
        return String.format(Locale.getDefault(), "%,.0f", balance);
    }

    /**
     * Replaces the content of list with newList. Returns false, leaving list as it was, when both
     * already hold the same items.
     */
    public static <T> boolean setList(List<T> list, List<? extends T> newList) {
        if (list.equals(newList)) {
            return false;
        }
        list.clear();
        if (newList != null) {
            list.addAll(newList);
        }
        return true;
    }

    public static <T> T selectRandom(T[] array) {
        return array[random.nextInt(array.length)];
    }

    public static <T> T selectRandom(List<T> list) {
        return list.get(random.nextInt(list.size()));
    }

    /**
     * Reads an object stored as Gson JSON under key. Null when the bundle or the key is missing.
     */
    public static <T> T getObjectFromBundle(Bundle bundle, String key, Class<T> cls) {
        if (bundle == null) {
            return null;
        }
        String json = bundle.getString(key);
        return json != null ? GsonFactory.fromJson(json, cls) : null;
    }

    public static BaseActivity getBaseActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The country of R.array.country_codes ("code,iso" entries) with this ISO code, or null.
     */
    public static CountryLocale getCountryFromISO(Context context, String countryISO) {
        for (String entry : context.getResources().getStringArray(R.array.country_codes)) {
            String[] split = entry.split(",");
            if (split[1].equalsIgnoreCase(countryISO)) {
                CountryLocale country = new CountryLocale();
                country.countryCode = split[0];
                country.countryISO = split[1].toUpperCase(Locale.US);
                country.countryName = new Locale("", country.countryISO).getDisplayCountry();
                return country;
            }
        }
        log.warn("getCountryFromISO: unknown country:{}", countryISO);
        return null;
    }

    /**
     * The flag emoji of a two-letter ISO country code: "US" gives the US flag.
     */
    public static String getFlag(String countryISO) {
        String iso = countryISO.toUpperCase(Locale.US);
        int first = Character.codePointAt(iso, 0) - 'A' + 0x1F1E6;
        int second = Character.codePointAt(iso, 1) - 'A' + 0x1F1E6;
        return new String(Character.toChars(first)) + new String(Character.toChars(second));
    }

    /**
     * A byte count as text: 512 gives "512 B", 2048 gives "2.0 KB".
     */
    public static String sizeDesc(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
    }

    public static String intentToString(Intent intent) {
        if (intent == null) {
            return null;
        }
        return intent + ", extras:" + bundleToString(intent.getExtras());
    }

    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(bundle.get(key));
        }
        return sb.append('}').toString();
    }

    public static String locationToString(Location location) {
        if (location == null) {
            return null;
        }
        return String.format(Locale.US, "%.6f,%.6f acc:%.0fm (%s)", location.getLatitude(), location.getLongitude(),
                location.getAccuracy(), location.getProvider());
    }
}
